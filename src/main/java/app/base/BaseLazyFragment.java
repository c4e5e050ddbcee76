/*
 * Base fragment that inflates the subclass's layout and hands the view to initView. It turns two
 * separate signals into paired onVisible and onInvisible calls: the lifecycle resume/pause and the
 * user-visible hint set on the fragment. The loaded flag records whether onVisible was the last
 * callback issued. Each signal checks the flag first, so neither callback repeats when both
 * signals change together.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

    /**
     * True between an onVisible call and the next onInvisible call; every path flips it before
     * calling back.
     */
    public boolean loaded = false;

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            loaded = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming counts as becoming visible only when the hint says the page is the one shown,
        // so a resumed page that is off screen stays hidden.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // A true hint that arrives before the fragment is resumed is left for onResume to act
            // on.
            if (isResumed() && !loaded) {
                loaded = true;
                onVisible();
            }
        } else if (loaded) {
            loaded = false;
            onInvisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    //布局id
    public abstract int getLayoutId();

    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);


    //可见
    public abstract void onVisible();

    //不可见
    public abstract void onInvisible();
}
