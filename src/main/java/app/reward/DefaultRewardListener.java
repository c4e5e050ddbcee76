/*
 * An empty dialog callback type with no members of its own.
 */
package app.reward;

public final class DefaultRewardListener extends LoadingDialog.DialogCallback {

}
