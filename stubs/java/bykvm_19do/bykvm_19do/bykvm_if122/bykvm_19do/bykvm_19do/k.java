/* Stand-in for the GroMore mediation SDK's internal splash ad loader (obfuscated name). */
package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do;

public class k extends bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_new1.c_2 {
}
