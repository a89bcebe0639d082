/*
 * Runs a multi-step reward task: the user watches an ad, downloads and opens an app for at least
 * 15 seconds, then claims a red packet. The receive button's tag holds the current step.
 * updateStepView writes that tag and redraws the step icons, and onClick reads it to pick the next
 * action. requestAdConfig stores the ad source and calls checkTaskState. checkTaskState then uses
 * the install name, download file and back time from DownloadManager and BackTimeTracker to choose
 * a step and a dialog. Setting resumeTask before leaving for another app lets onResume run
 * checkTaskState again when the user returns.
 */
package com.brarara.activity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.activity.dialog.ConfirmDialog;
import core.app.activity.dialog.RedPacketDialog;
import core.app.activity.download.DownloadManager;
import core.app.activity.presenter.RewardPresenter;
import core.app.activity.view.RewardView;
import app.ad.manager.AdManager;
import core.app.common.report.BackTimeTracker;
import core.app.install.helper.AppInstaller;
import common.core.util.ToastUtils;
import common.core.widget.dialog.TipsDialog;
import stream.callback.ResultCallback;

import com.corrode.inveigh.leading.R;
import com.brarara.activity.bean.NewbiesRedReceiveBean;
import com.brarara.ad.bean.AdConfig;
import com.brarara.base.BaseActivity;
import com.brarara.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MammonActActivity extends BaseActivity implements RewardView, View.OnClickListener {

    /**
     * Attached in onCreate and detached in onDestroy; its callbacks arrive through the RewardView
     * methods below.
     */
    public RewardPresenter presenter;
    /**
     * Read once from the launching intent and sent with every reward request.
     */
    public String rewardCode;

    public ImageView watchIcon;
    public ImageView openIcon;
    public ImageView returnIcon;
    public ImageView lightIcon;

    public ImageView watchDoneIcon;
    public ImageView openDoneIcon;
    public ImageView returnDoneIcon;
    public ImageView lightDoneIcon;

    public TextView receiveButton;
    public TextView stepText;

    /**
     * Time from BackTimeTracker, in milliseconds, as the divide by 1000 in checkTaskState shows.
     * It is reset to 0 after a successful claim.
     */
    public long backTimes;
    /**
     * Package of the app under test, taken from DownloadManager. A step-2 click with this empty
     * restarts the ad flow instead of opening an app.
     */
    public String packageName;

    /**
     * Set only when an ad config reports a user click. onResume re-checks the task only when this
     * is non-empty.
     */
    public String source;
    /**
     * Downloaded APK found for the current source, kept so the type-3 error dialog can install it.
     */
    public File file;
    /**
     * True while the user has been sent to open or install an app, so the next onResume re-checks
     * the task. It is cleared when a new ad is requested or the claim prompt is shown.
     */
    public boolean resumeTask;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mammon_act);

        // The presenter must exist before any click, because the reward requests in onClick and in
        // the dialogs call it without a null check.
        presenter = new RewardPresenter();
        presenter.attachView(this);

        MobclickAgent.onEvent(this, "mammon_page_show");
    }

    @Override
    public void initData() {
        rewardCode = getIntent().getStringExtra("reward_code");
    }

    @Override
    public void initViews() {
        View statusBarView = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // Sizes the placeholder view to the device status bar height so the content sits below the
        // status bar.
        params.height = ScreenUtils.getStatusBarHeight(getContext());
        findViewById(R.id.btn_back).setOnClickListener(this);

        receiveButton = findViewById(R.id.btn_receive);
        receiveButton.setOnClickListener(this);
        // Starts at step 1 to match the step-1 highlighting set at the end of this method. onClick
        // casts this tag to int, so it must always hold an Integer.
        receiveButton.setTag(1);

        watchIcon = findViewById(R.id.ic_watch);
        openIcon = findViewById(R.id.ic_open);
        returnIcon = findViewById(R.id.ic_return);
        lightIcon = findViewById(R.id.ic_light);

        watchDoneIcon = findViewById(R.id.ic_watch_finish);
        openDoneIcon = findViewById(R.id.ic_open_finish);
        returnDoneIcon = findViewById(R.id.ic_return_finish);
        lightDoneIcon = findViewById(R.id.ic_light_finish);

        stepText = findViewById(R.id.step_tv);

        // Alpha 255 marks the current step and 125 dims the others; updateStepView uses the same
        // two values.
        watchIcon.setImageAlpha(255);
        openIcon.setImageAlpha(125);
        returnIcon.setImageAlpha(125);
        lightIcon.setImageAlpha(125);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks only after the user has left for an app opened or installed from this screen;
        // a plain return from the background does nothing.
        if (!TextUtils.isEmpty(source) && resumeTask) {
            checkTaskState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Clears the shared download state so a later visit does not read a stale install or file.
        DownloadManager.getInstance().clear();
    }

    @Override
    public void showErrorView() {
        closeProgressDialog();
    }

    @Override
    public void showErrorView(int code, String msg) {
        closeProgressDialog();
        ToastUtils.showToast("奖励领取失败：" + msg);
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void receiveSuccess(NewbiesRedReceiveBean receiveBean, String txt) {
        closeProgressDialog();
        // Clears the recorded time so a later check cannot count the old 15 seconds again.
        backTimes = 0;
        DownloadManager.getInstance().setPendingInfo(null);

        showRewardDialog(receiveBean.getMoney(), txt);
        // Step 5 sets the tag that onClick treats as "already claimed".
        updateStepView(5);
    }

    /**
     * Starts or restarts the task by fetching an ad config. The result only moves the task on when
     * the config has an ad source and reports a user click.
     */
    public final void requestAdConfig() {
        // Clears leftover state first, so a return from the ad does not trigger onResume's
        // re-check before the config result arrives.
        resumeTask = false;
        DownloadManager.getInstance().clear();

        AdManager.getInstance().fetchConfig("财神爷", "16", "1", "1", "1", "1")
                .subscribe(new ResultCallback<AdConfig>() {
                    @Override
                    public void call(AdConfig config) {
                        if (config == null || TextUtils.isEmpty(config.getAd_source())) {
                            return;
                        }
                        if (config.isUserClick()) {
                            //用户有点击行为，任务继续走
                            source = config.getAd_source();
                            checkTaskState();
                        } else {
                            ToastUtils.showToast("检测您未有任何点击行为");
                        }
                    }
                });
    }

    /**
     * Decides which step the user has reached. An installed app name means the app was opened;
     * otherwise a downloaded file decides between install-pending, failed download and repeat
     * install. With no file and no recorded back time, the non-app reward is requested at once.
     */
    public final void checkTaskState() {
        Log.i("Mammon", "source : " + source);
        backTimes = BackTimeTracker.getInstance().getBackTime();

        packageName = DownloadManager.getInstance().getInstallAppName();
        Log.i("Mammon", "other getAddInstallAppName : " + packageName + " backTimes : " + backTimes);

        if (!TextUtils.isEmpty(packageName)) {
            // Integer division drops the milliseconds. For example, 14999 gives 14, which is under
            // 15 and counts as too short, while 15000 gives 15 and passes.
            if (backTimes <= 0 || backTimes / 1000L < 15) {
                //未体验15秒，继续体验
                showErrorDialog(2, packageName);
                updateStepView(2);
            } else {
                //15秒之后，等待奖励
                updateStepView(4);
                showDownloadPrompt();
            }
        } else {
            file = DownloadManager.getInstance().getDownloadFile(source);
            Log.i("Mammon", "file : " + file);
            // No download and no recorded back time means the ad led to no app, so reward type "2"
            // is requested straight away.
            if (null == file && backTimes <= 0) {
                //按非应用奖励领取
                Log.i("Mammon", "--> 没有触发下载，按非应用奖励 : ");
                showProgressDialog("奖励获取中...");
                presenter.requestReward("2", rewardCode);
            } else {
                packageName = DownloadManager.getInstance().getPackageName(file);
                Log.i("Mammon", "packageName : " + packageName + " resumeTask : " + resumeTask);

                // A recorded back time without a resolvable package leads to the "already
                // installed" dialog, which sends the user back to step 1.
                if (TextUtils.isEmpty(packageName) && backTimes > 0) {
                    //有跳转按重复安装处理
                    Log.i("Mammon", "--> 有跳转按重复安装处理 : ");
                    showWithdrawFailDialog();
                } else if (TextUtils.isEmpty(packageName)) {
                    //文件没下载成功
                    Log.i("Mammon", "--> 文件没下载成功 : ");
                    showErrorDialog(1, null);
                    updateStepView(1);
                } else {
                    Log.i("Mammon", "--> 下载完成，未安装，未试玩15秒 : ");
                    showErrorDialog(3, packageName);
                    updateStepView(2);
                }
            }
        }

    }


    /**
     * Redraws the four step icons and the counter, and stores step in the button tag. Step n
     * highlights icon n and shows the done marks of the steps before it. Step 5 dims every icon,
     * shows all four done marks and leaves the button text unchanged. Values outside 1 to 5 change
     * only the tag.
     */
    public final void updateStepView(int step) {
        receiveButton.setTag(step);
        switch (step) {
            case 1:
                watchIcon.setImageAlpha(255);
                openIcon.setImageAlpha(125);
                returnIcon.setImageAlpha(125);
                lightIcon.setImageAlpha(125);
                watchDoneIcon.setVisibility(View.GONE);
                openDoneIcon.setVisibility(View.GONE);
                returnDoneIcon.setVisibility(View.GONE);
                lightDoneIcon.setVisibility(View.GONE);
                stepText.setText("（0/4）");
                receiveButton.setText("观看视频下载App");
                break;
            case 2:
                watchIcon.setImageAlpha(125);
                openIcon.setImageAlpha(255);
                returnIcon.setImageAlpha(125);
                lightIcon.setImageAlpha(125);
                watchDoneIcon.setVisibility(View.VISIBLE);
                openDoneIcon.setVisibility(View.GONE);
                returnDoneIcon.setVisibility(View.GONE);
                lightDoneIcon.setVisibility(View.GONE);
                stepText.setText("（1/4）");
                receiveButton.setText("打开App试玩15秒");
                break;
            case 3:
                watchIcon.setImageAlpha(125);
                openIcon.setImageAlpha(125);
                returnIcon.setImageAlpha(255);
                lightIcon.setImageAlpha(125);
                watchDoneIcon.setVisibility(View.VISIBLE);
                openDoneIcon.setVisibility(View.VISIBLE);
                returnDoneIcon.setVisibility(View.GONE);
                lightDoneIcon.setVisibility(View.GONE);
                stepText.setText("（2/4）");
                receiveButton.setText("返回App领取红包");
                break;
            case 4:
                watchIcon.setImageAlpha(125);
                openIcon.setImageAlpha(125);
                returnIcon.setImageAlpha(125);
                lightIcon.setImageAlpha(255);
                watchDoneIcon.setVisibility(View.VISIBLE);
                openDoneIcon.setVisibility(View.VISIBLE);
                returnDoneIcon.setVisibility(View.VISIBLE);
                lightDoneIcon.setVisibility(View.GONE);
                stepText.setText("（3/4）");
                receiveButton.setText("领取红包 立即提现");
                break;
            case 5:
                watchIcon.setImageAlpha(125);
                openIcon.setImageAlpha(125);
                returnIcon.setImageAlpha(125);
                lightIcon.setImageAlpha(125);
                watchDoneIcon.setVisibility(View.VISIBLE);
                openDoneIcon.setVisibility(View.VISIBLE);
                returnDoneIcon.setVisibility(View.VISIBLE);
                lightDoneIcon.setVisibility(View.VISIBLE);
                stepText.setText("（4/4）");
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_receive) {
            // The tag is set in initViews and updateStepView. No branch handles 3, so a press at
            // step 3 does nothing.
            int step = (int) v.getTag();
            switch (step) {
                case 1:
                    requestAdConfig();
                    break;
                case 2:
                    // Without a known package there is no app to reopen, so the task restarts from
                    // the ad.
                    if (TextUtils.isEmpty(packageName)) {
                        requestAdConfig();
                    } else {
                        //按原有的包名，跳转
                        resumeTask = true;
                        AppInstaller.getInstance().openApp(this, packageName);
                    }

                    break;
                case 4:
                    //直接领取奖励
                    showProgressDialog("奖励获取中...");
                    presenter.requestReward("1", rewardCode);
                    break;
                case 5:
                    //奖励已领取
                    ToastUtils.showToast("奖励已领取");
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 体验满15秒后领取奖励弹窗
     * */
    public final void showDownloadPrompt() {
        if (!isFinishing()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    //直接领取奖励
                    showProgressDialog("奖励获取中...");
                    presenter.requestReward("1", rewardCode);
                }
            });
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();
        }
        // Cleared even when the activity is finishing, so later resumes do not show this prompt
        // again.
        resumeTask = false;
    }

    /**
     * 任务失败提示弹窗
     * */
    public final void showErrorDialog(int type, String packageName) {
        if (!isFinishing()) {
            TipsDialog dialog = TipsDialog.create(this);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_mammon_error, null);
            ImageView close = contentView.findViewById(R.id.dialog_close);
            TextView title = contentView.findViewById(R.id.dialog_title);
            TextView content = contentView.findViewById(R.id.dialog_content);
            TextView confirm = contentView.findViewById(R.id.dialog_btn);

            title.setText("任务失败");

            // Only type 1 gets the download text; types 2 and 3 share the 15-second text.
            if (1 == type) {
                content.setText("您未下载安装视频中产品，下次视频记得点击下载安装产品并体验15s噢～");
            } else {
                content.setText("您未在视频中安装产品体验15秒，继续体验15秒完成任务吧～");
            }
            confirm.setText("继续完成");

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // An empty package cannot be opened or installed, so the ad flow restarts for
                    // any type.
                    if (1 == type || TextUtils.isEmpty(packageName)) {
                        //重新看视频
                        requestAdConfig();
                    } else if (2 == type) {
                        //体验未满15秒，等待体验15秒跳转
                        resumeTask = true;
                        AppInstaller.getInstance().openApp(MammonActActivity.this, packageName);
                    } else {
                        //未安装 Apk Files
                        if (file != null) {
                            resumeTask = true;
                            AppInstaller.getInstance().installApk(MammonActActivity.this, file);
                        }
                    }
                }
            });

            dialog.setContentLayout(contentView);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();
        }
    }

    /**
     * Last screen of the flow. Its button closes the dialog and finishes the activity; back and
     * outside taps are disabled.
     */
    public final void showSuccessDialog() {
        if (!isFinishing()) {
            TipsDialog dialog = TipsDialog.create(this);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_mammon_success, null);
            TextView confirm = contentView.findViewById(R.id.dialog_btn);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.setContentLayout(contentView);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();

            MobclickAgent.onEvent(getContext(), "mammon_receive_success_show");
        }
    }

    /**
     * Both buttons reset the page to step 1, so the user must start a new ad for a different app.
     */
    public final void showWithdrawFailDialog() {
        if (!isFinishing()) {
            TipsDialog dialog = TipsDialog.create(this);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_mammon_error, null);
            ImageView close = contentView.findViewById(R.id.dialog_close);
            TextView title = contentView.findViewById(R.id.dialog_title);
            TextView content = contentView.findViewById(R.id.dialog_content);
            TextView confirm = contentView.findViewById(R.id.dialog_btn);

            title.setText("提现失败");
            content.setText("此App您已经安装过，无法再提现");
            confirm.setText("知道了");

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStepView(1);
                    dialog.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStepView(1);
                    dialog.dismiss();
                }
            });

            dialog.setContentLayout(contentView);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();
        }
    }

    /**
     * Opened by receiveSuccess. Tapping the red packet leads to the success dialog.
     */
    public final void showRewardDialog(String rewardMoney, String rewardCoins) {
        if (!isFinishing()) {
            RedPacketDialog dialog = new RedPacketDialog(this);
            dialog.setContent(rewardMoney, rewardCoins);
            dialog.setListener(new RedPacketDialog.ClickListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    showSuccessDialog();
                }
            });
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();
        }
    }

}
