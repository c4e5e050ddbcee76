/*
 * Opens the withdraw-success screen from MineFragment with request code 3, so when it returns
 * MineFragment.onActivityResult refreshes the balance. It runs on the UI thread after a successful
 * withdraw request.
 */
package app.home;

import android.content.Intent;

import com.velmerio.home.WithDrawSuccess;

public class WithdrawSuccessLauncher implements Runnable {
    public final MineFragment owner;

    public WithdrawSuccessLauncher(MineFragment owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.owner.getActivity(), WithDrawSuccess.class);
        this.owner.startActivityForResult(intent, 3);
    }
}
