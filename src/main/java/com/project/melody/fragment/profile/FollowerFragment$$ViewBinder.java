/*
 * Binds FollowerFragment's views, its close-button click and two drawables from a source. Every
 * view is required except empty_text. When the layout lacks empty_text, the field stays null,
 * which is why FollowerFragment checks emptyText for null before using it. Clicks on the close
 * button call onCLoseFragmnet. unbind clears only the view fields; the drawables and the click
 * listener stay.
 */
package com.project.melody.fragment.profile;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.melody.R;
import com.project.melody.widget.LoadingView;

public class FollowerFragment$$ViewBinder<T extends com.project.melody.fragment.profile.FollowerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container_user_follow, "field 'containerUserFollow'");
        target.containerUserFollow = finder.castView(view, R.id.container_user_follow, "field 'containerUserFollow'");
        view = finder.findRequiredView(source, R.id.count_followers, "field 'countFollowers'");
        target.countFollowers = finder.castView(view, R.id.count_followers, "field 'countFollowers'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        // findOptionalView returns null when the id is missing instead of failing, so emptyText
        // may be null.
        view = finder.findOptionalView(source, R.id.empty_text, null);
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
        view = finder.findRequiredView(source, R.id.text_empty_followers, "field 'textEmptyFollowers'");
        target.textEmptyFollowers = finder.castView(view, R.id.text_empty_followers, "field 'textEmptyFollowers'");
        view = finder.findRequiredView(source, R.id.close_button, "method 'onCLoseFragmnet'");
        // ButterKnife's debouncing listener turns rapid repeat taps into a single call.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onCLoseFragmnet();
            }
        });
        // Both drawables are loaded from the source's context when bind runs. unFollow gets the
        // follow_small_on image, and followBackIcon gets follow_small.
        Resources res = finder.getContext(source).getResources();
        target.unFollow = res.getDrawable(R.drawable.follow_small_on);
        target.followBackIcon = res.getDrawable(R.drawable.follow_small);
    }

    /**
     * unFollow and followBackIcon are not cleared here.
     */
    @Override public void unbind(T target) {
        target.containerUserFollow = null;
        target.countFollowers = null;
        target.loadingView = null;
        target.emptyText = null;
        target.contentContainer = null;
        target.textEmptyFollowers = null;
    }
}
