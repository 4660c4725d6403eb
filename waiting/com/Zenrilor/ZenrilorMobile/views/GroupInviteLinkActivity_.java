/*
 * Extends GroupInviteLinkActivity to fill the group id, invite code and name from launch extras
 * and saved state, bind the layout's views, and move some parent methods onto other threads.
 * onCreate swaps in this instance's notifier, and init_ registers the listener, reads extras, then
 * reads saved state before the parent's onCreate runs; setting the layout then triggers
 * onViewChanged, which binds views and ends with setupViews. revokeGroupInviteLink runs on a
 * background executor, while handleRevokeLinkResponse and refreshScreen are handed to the
 * UI-thread executor. IntentBuilder_ writes the three extras under the same keys that
 * injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class GroupInviteLinkActivity_
        extends GroupInviteLinkActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder methods and injectExtras_; changing one without the
     * other leaves the field unset.
     */
    public static final String GROUP_ID_EXTRA = "group_id";
    public static final String GROUP_INVITE_CODE_EXTRA = "group_invite_code";
    public static final String GROUP_NAME_EXTRA = "group_name";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Saved state is read after extras, so on re-creation it wins: extras with groupId 5 and a
        // saved bundle with groupId 7 leave groupId at 7.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Keys that are absent leave their fields unchanged, and a null extras bundle leaves all three
     * fields as they were.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GROUP_ID_EXTRA)) {
                // A value under this key that is not a Long throws ClassCastException; the groupId
                // builder method always stores a Long.
                groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
            if (extras_.containsKey(GROUP_INVITE_CODE_EXTRA)) {
                groupInviteCode = extras_.getString(GROUP_INVITE_CODE_EXTRA);
            }
            if (extras_.containsKey(GROUP_NAME_EXTRA)) {
                groupName = extras_.getString(GROUP_NAME_EXTRA);
            }
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // All three fields are overwritten whenever a bundle exists, so a key missing from the
        // bundle yields null even if extras had set it.
        groupId = ((Long) savedInstanceState.getSerializable("groupId"));
        groupInviteCode = savedInstanceState.getString("groupInviteCode");
        groupName = savedInstanceState.getString("groupName");
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    protected void handleRevokeLinkResponse(final boolean linkRevoked) {
        // No main-thread check comes first, so even a caller already on the UI thread goes through
        // the executor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // This must be the qualified super call: calling the method plainly would re-enter
                // this override and post again without end.
                GroupInviteLinkActivity_.super.handleRevokeLinkResponse(linkRevoked);
            }

        }, 0);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_invite_link_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item falls through to the
        // parent.
        if (item.getItemId() == android.R.id.home) {
            home();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_, or the values are
        // lost across re-creation.
        outState.putSerializable("groupId", groupId);
        outState.putString("groupInviteCode", groupInviteCode);
        outState.putString("groupName", groupName);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned even when a lookup returns null; the null checks below then skip
        // only the listener.
        inviteLink = ((TextView) hasViews.internalFindViewById(R.id.invite_link));
        revokeLinkOption = ((LinearLayout) hasViews.internalFindViewById(R.id.revoke_link_layout));
        explanationText = ((TextView) hasViews.internalFindViewById(R.id.inviteExplanationText));
        View inviteLinkLayout = hasViews.internalFindViewById(R.id.invite_link_layout);
        View copyLinkLayout = hasViews.internalFindViewById(R.id.copy_link_layout);
        View shareLinkLayout = hasViews.internalFindViewById(R.id.share_link_layout);
        if (inviteLinkLayout!= null) {
            inviteLinkLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showShareOptions();
                }

            });
        }
        if (copyLinkLayout!= null) {
            copyLinkLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    copyInviteLink();
                }

            });
        }
        if (shareLinkLayout!= null) {
            shareLinkLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    share();
                }

            });
        }
        if (revokeLinkOption!= null) {
            revokeLinkOption.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    revokeLink();
                }

            });
        }
        // setupViews runs after every field above is set, and again on each setContentView call.
        setupViews();
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    protected void refreshScreen() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteLinkActivity_.super.refreshScreen();
            }

        }, 0);
    }

    @Override
    protected void revokeGroupInviteLink() {
        // Moves the parent's revoke call off the main thread; any Throwable goes to the default
        // uncaught handler instead of stopping silently on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent's work; a plain call would
                    // re-enter this override and queue again.
                    GroupInviteLinkActivity_.super.revokeGroupInviteLink();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads extras, and only keys present in it overwrite the fields;
        // saved state is not consulted here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GroupInviteLinkActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupInviteLinkActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), GroupInviteLinkActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment, if present, receives the result; otherwise an Activity starts for a
            // result, and a plain Context just starts the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Chained with the other two setters, for example groupId(5L).groupName(name) followed by
         * startForResult, so that injectExtras_ finds both keys.
         */
        public GroupInviteLinkActivity_.IntentBuilder_ groupId(Long groupId) {
            return (GroupInviteLinkActivity_.IntentBuilder_) super.extra(GROUP_ID_EXTRA, groupId);
        }

        public GroupInviteLinkActivity_.IntentBuilder_ groupInviteCode(String groupInviteCode) {
            return (GroupInviteLinkActivity_.IntentBuilder_) super.extra(GROUP_INVITE_CODE_EXTRA, groupInviteCode);
        }

        public GroupInviteLinkActivity_.IntentBuilder_ groupName(String groupName) {
            return (GroupInviteLinkActivity_.IntentBuilder_) super.extra(GROUP_NAME_EXTRA, groupName);
        }

    }

}
