/*
 * Lets the user switch push notifications on and off with a master switch and four category
 * switches. Each category switch subscribes or unsubscribes its topic through the shared
 * application object and stores the choice with applyPushSetting. The master switch shows or hides
 * the category panel and stores its own flag. initView attaches the listeners before it restores
 * the saved states, so a restored state fires the same listener a user tap would.
 */
package com.zaldetia.mycheckup.ui.more.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

import java.util.Set;

public class PushSettingFragment extends MCFragment {
    Unbinder unbinder;

    @BindView(R.id.switchAllForPushSettingFragment)
    Switch switchAll;
    @BindView(R.id.switchNoticeForPushSettingFragment)
    Switch switchNotice;
    @BindView(R.id.switchHNewsForPushSettingFragment)
    Switch switchHNews;
    @BindView(R.id.switchHealthForPushSettingFragment)
    Switch switchHealth;
    @BindView(R.id.switchEventForPushSettingFragment)
    Switch switchEvent;
    @BindView(R.id.linearLayoutInnerForPushSettingFragment)
    LinearLayout linearLayoutInner;

    Set<String> setPushSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setOnBackPressed();
        View v = inflater.inflate(R.layout.fragment_more_push_setting, container, false);
        // Views must be bound before initView, which uses the switches; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, v);

        initView();

        return v;
    }

    public void initView() {
        switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    linearLayoutInner.setVisibility(View.VISIBLE);

                    // Turning the master switch on subscribes and records again each category
                    // whose switch is checked. Turning it off records only the "all" flag and
                    // leaves category subscriptions as they are.
                    application.applyPushSetting("all", true);
                    if (switchNotice.isChecked()) setTopic("notice");
                    if (switchHNews.isChecked()) setTopic("h_news");
                    if (switchHealth.isChecked()) setTopic("health_news_all");
                    if (switchEvent.isChecked()) setTopic("event_news");

                } else {
                    linearLayoutInner.setVisibility(View.GONE);

                    application.applyPushSetting("all", false);

                }
            }
        });
        switchNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) setTopic("notice");
                else unsetTopic("notice");
                // This runs after the topic change, so it sees the new state; unchecking the last
                // checked category turns the master switch off.
                checkAll();
            }
        });
        switchHNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) setTopic("h_news");
                else unsetTopic("h_news");
                checkAll();
            }
        });
        switchHealth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) setTopic("health_news_all");
                else unsetTopic("health_news_all");
                checkAll();
            }
        });
        switchEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) setTopic("event_news");
                else unsetTopic("event_news");
                checkAll();
            }
        });

        getSwitch();

    }

    /**
     * Each setChecked that changes a switch's state runs that switch's listener, so restoring also
     * subscribes or unsubscribes topics. The master switch is restored first, so its listener sees
     * the category switches before their own states are restored.
     */
    private void getSwitch() {
        switchAll.setChecked(application.getPushSetting("all"));
        switchNotice.setChecked(application.getPushSetting("notice"));
        switchHNews.setChecked(application.getPushSetting("h_news"));
        switchHealth.setChecked(application.getPushSetting("health_news_all"));
        switchEvent.setChecked(application.getPushSetting("event_news"));
    }

    /**
     * Turning the master switch off fires its listener, which hides the panel and records "all" as
     * false. The "all" topic is subscribed only while all four categories are checked, so three of
     * four unsubscribes it. This method never turns the master switch on.
     */
    private void checkAll() {
        if (!switchNotice.isChecked() &&
                !switchHNews.isChecked() &&
                !switchHealth.isChecked() &&
                !switchEvent.isChecked()) {
            switchAll.setChecked(false);
        }
        if (switchNotice.isChecked() &&
                switchHNews.isChecked() &&
                switchHealth.isChecked() &&
                switchEvent.isChecked()) {
            application.subscribeTopic("all");
        } else {
            application.unsubscribeTopic("all");
        }
    }

    /**
     * The stored flag is what getSwitch reads back the next time the screen is built.
     */
    private void setTopic(String topic) {
        application.subscribeTopic(topic);
        application.applyPushSetting(topic, true);
    }

    private void unsetTopic(String topic) {
        application.unsubscribeTopic(topic);
        application.applyPushSetting(topic, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this must pair with the single bind in
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        moveFragment(new MoreFragment(), false);
    }

    @OnClick(R.id.buttonBackForPushSettingFragment)
    public void onBackClicked() {
        onBackPressed();
    }
}
