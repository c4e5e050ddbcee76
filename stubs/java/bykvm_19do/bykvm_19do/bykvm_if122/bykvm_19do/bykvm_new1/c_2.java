/* Stand-in for the GroMore mediation SDK's internal ad loader (obfuscated name): holds the ads of a load. */
package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;

public class c_2 {
    public List<TTBaseAd> ads;

    public List<TTBaseAd> u() {
        return ads;
    }
}
