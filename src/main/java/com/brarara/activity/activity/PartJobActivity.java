/*
 * Drives a part-time task screen: a presenter loads an index payload, and showIndexData copies its
 * flags into fields, fills the balance header, marquee and status views, then lets renderTaskViews
 * pick which single task area to show. Tapping a task card or a guide overlay goes through
 * showTipsThenReward and claimReward, which may first fetch an ad config before asking the
 * presenter to claim. The presenter answers with receiveResult or receiveFaild, which open result
 * dialogs and reload the index. Guide overlays are added on top of the root layout and kept in
 * fields so clearOverlays and onDestroy can remove them, while refreshOnResume keeps onResume from
 * reloading during a pending claim.
 */
package com.brarara.activity.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.MyApplication;
import common.core.data.price.PriceUtils;
import common.core.partjob.adapter.JobTaskAdapter;
import common.core.partjob.adapter.RecommendAdapter;
import common.core.partjob.contract.PartJobView;
import common.core.partjob.dialog.ExchangeDialog;
import common.core.partjob.dialog.RewardDialog;
import common.core.partjob.dialog.SettlementDialog;
import common.core.partjob.dialog.UnlockFailedDialog;
import common.core.partjob.presenter.PartJobPresenter;
import app.ad.manager.AdManager;
import common.core.remote.manager.UserInfoManager;
import common.core.router.NavigationUtils;
import app.core.framework.helper.AdReporter;
import common.core.util.DisplayUtils;
import common.core.util.SpUtils;
import common.core.util.ToastUtils;
import common.core.widget.dialog.TipsDialog;
import common.core.widget.outline.RoundedOutlineProvider;

import com.corrode.inveigh.leading.R;
import com.brarara.activity.bean.PartJobIndexBean;
import com.brarara.activity.bean.PartRewardBean;
import com.brarara.activity.view.FrameLayoutWithHole;
import com.brarara.activity.view.MoneyAniView;
import com.brarara.activity.view.PartTaskTimerView;
import com.brarara.activity.view.UnlockPartTaskView;
import com.brarara.activity.view.UpgradeTaskView;
import com.brarara.activity.view.VerticalMarqueeView;
import com.brarara.ad.bean.AdConfig;
import com.brarara.base.BaseActivity;
import com.brarara.base.adapter.BaseQuickAdapter;
import com.brarara.splash.manager.AppManager;
import com.brarara.util.ScreenUtils;
import com.brarara.view.widget.IndexLinLayoutManager;
import com.brarara.withdrawal.ui.PartExchangeActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import stream.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PartJobView so the presenter attached in onCreate can push results here, and
 * OnClickListener so one switch in onClick serves the header, withdrawal and unlock-area buttons.
 */
public class PartJobActivity extends BaseActivity implements PartJobView, View.OnClickListener {

    /**
     * Created and attached in onCreate and released in onDestroy; every reload in this class goes
     * through its loadIndex.
     */
    private PartJobPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private UnlockPartTaskView unlockTaskView;
    /**
     * Adapter for the user's own task cards; it also carries the inflated head view as a header
     * row.
     */
    private JobTaskAdapter headAdapter;
    private RecommendAdapter recommendAdapter;
    private RecyclerView taskRecyclerView;
    private RecyclerView recommendRecyclerView;
    /**
     * First entry of the last non-empty my_card list; the hand and money guides claim with its
     * reward code when tapped. While it is null those taps do nothing.
     */
    private PartJobIndexBean.MyCardBean myCard;

    /**
     * Holds the title and step texts for the dialog shown before a claim; used only when popupShow
     * is "1".
     */
    private PartJobIndexBean.PopupBean popup;
    /**
     * Raw string flags from the last index payload, each compared against literal values such as
     * "1". lookVideoAd decides whether a claim first needs an ad config, the three tipsShow values
     * are passed straight to that config request, and openNewPartJob is checked when leaving
     * through the back dialog.
     */
    private String popupShow, lookVideoAd, tipsShowCsj, tipsShowGdt, tipsShowKs, openNewPartJob;
    /**
     * When non-null with status "1", back presses open a confirm dialog instead of finishing;
     * showIndexData sets it to null when the interception status is "4".
     */
    private PartJobIndexBean.BackInterceptBean backIntercept;


    /**
     * Passed as data_type to the exchange screen from both the cash-out dialog and the withdrawal
     * button.
     */
    private String exchangeCouponType;
    /**
     * Content for the unlock-tips dialog; that dialog is skipped while this is empty.
     */
    private String gradeUrl;
    /**
     * Intent extra read in initData; the value "newbie" turns off swipe-back, enables several
     * reportEvent calls and switches the reward dialog's third argument.
     */
    private String source;
    /**
     * When true, onResume reloads the index. claimReward clears it just before a claim so
     * returning to this screen mid-claim does not reload; receiveResult and receiveFaild set it
     * back to true.
     */
    private boolean refreshOnResume = true;




    /**
     * Creates the presenter and attaches this view so later loadIndex and claim calls can report
     * back here, then logs one analytics event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partjob_index);
        presenter = new PartJobPresenter();
        presenter.attachView(this);

        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "part_job_2");
    }

    /**
     * Reads the source extra. A newbie entry disables swipe-back; any other source requests user
     * info, passing this activity to the manager.
     */
    @Override
    public void initData() {
        source = getIntent().getStringExtra("source");
        if("newbie".equals(source)) {
            setSwipeBackEnable(false);
        } else {
            UserInfoManager.getInstance().getUserInfo(this);
        }
    }

    /**
     * Wires the static views and both lists; the lists start without data and are filled later by
     * renderTaskViews.
     */
    @Override
    public void initViews() {
        View statusBar = findViewById(R.id.status_bar);
        // Sizes the status-bar spacer to the real status bar height so the content starts below
        // it.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_service).setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swiper_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),
                com.bytedance.sdk.openadsdk.R.color.colorAccent));
        // The pull indicator starts at offset 0 and ends 160 px down, with scaling turned on.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 160);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull opens the progress dialog and reloads; complete or showErrorView later
                // stop the spinner.
                showProgressDialog("数据获取中..");
                presenter.loadIndex();
            }
        });


        TextView moneyLabel = findViewById(R.id.part_money_label);
        moneyLabel.getPaint().setFakeBoldText(true);

        taskRecyclerView = findViewById(R.id.task_recyclerview);
        // Nested scrolling is off so the list does not scroll by itself and the enclosing scroll
        // view moves the whole page.
        taskRecyclerView.setLayoutManager(new IndexLinLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        taskRecyclerView.setNestedScrollingEnabled(false);
        headAdapter = new JobTaskAdapter(null);
        View headView = LayoutInflater.from(this).inflate(R.layout.item_partjob_head, null);
        headAdapter.addHeaderView(headView);
        // Item clicks and child clicks both take the card from the clicked view's tag and start
        // the same claim flow, so the adapter must tag the views it reports with a MyCardBean.
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getTag() != null) {
                    PartJobIndexBean.MyCardBean card = (PartJobIndexBean.MyCardBean) view.getTag();
                    if(card != null) {
                        showTipsThenReward(card.getReward_code(), card.getMoney());
                    }
                }
            }
        });
        headAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getTag() != null) {
                    PartJobIndexBean.MyCardBean card = (PartJobIndexBean.MyCardBean) view.getTag();
                    if(card != null) {
                        showTipsThenReward(card.getReward_code(), card.getMoney());
                    }
                }
            }
        });
        taskRecyclerView.setAdapter(headAdapter);


        recommendRecyclerView = findViewById(R.id.recommend_recyclerview);
        // Outline providers exist from API 21, so older devices keep square corners on this list.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recommendRecyclerView.setOutlineProvider(new RoundedOutlineProvider(ScreenUtils.dp2px(15.0F)));
        }
        recommendRecyclerView.setLayoutManager(new IndexLinLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter(null);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recommend rows open the jump URL of the ListBean stored in the clicked view's
                // tag.
                if(view.getTag() != null) {
                    PartJobIndexBean.ListBean item = (PartJobIndexBean.ListBean) view.getTag();
                    NavigationUtils.openUrl(item.getJump_url());
                }
            }
        });
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getTag() != null) {
                    PartJobIndexBean.ListBean item = (PartJobIndexBean.ListBean) view.getTag();
                    NavigationUtils.openUrl(item.getJump_url());

                }
            }
        });
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Shows the exchange dialog, which back and outside touches cannot dismiss; confirm opens the
     * exchange screen with the last exchangeCouponType. Skipped while finishing so no dialog is
     * attached to a closing window.
     */
    private void showCashOutDialog() {
        if (!isFinishing()) {
            ExchangeDialog dialog = new ExchangeDialog(this);
            dialog.setSource(source);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setListener(new ExchangeDialog.Callback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    NavigationUtils.startActivity(PartExchangeActivity.class.getName(), "data_type", exchangeCouponType);
                }
            });
            dialog.show();
        }
    }

    /**
     * Left empty; each caller of loadIndex opens its own progress dialog instead.
     */
    @Override
    public void showLoadingView() {
    }

    /**
     * Ends both loading indicators after a failed request.
     */
    @Override
    public void showErrorView() {
        closeProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only shows the message; it neither closes the progress dialog nor stops the refresh spinner.
     */
    @Override
    public void showErrorView(int code, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void complete() {
        closeProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Copies the payload's flags into fields first, so later taps, claims and back presses use the
     * newest values, then rebuilds the page. The unlock-failed popup is raised on every load that
     * carries non-empty interception text.
     */
    @Override
    public void showIndexData(PartJobIndexBean response) {
        closeProgressDialog();
        exchangeCouponType = response.getExchange_coupon_type();
        popup = response.getPopup();
        popupShow = response.getPopup_show();

        lookVideoAd = response.getLook_video_ad();
        tipsShowCsj = response.getTips_show_csj();
        tipsShowGdt = response.getTips_show_gdt();
        tipsShowKs = response.getTips_show_ks();
        gradeUrl = response.getGrade_url();

        backIntercept = response.getBack_intercept();
        openNewPartJob = response.getOpen_new_part_job();

        if(response.getInterception_ad_popup() != null && !TextUtils.isEmpty(response.getInterception_ad_popup().getTxt())) {
            showUnlockFailedDialog(response.getInterception_ad_popup().getTxt());
        }

        // Only the view updates below are skipped while finishing; the fields above are still
        // updated.
        if (!isFinishing()) {
            MoneyAniView moneyAniView = findViewById(R.id.part_money);
            // Both amounts go through parsePrice, and a withdraw amount of exactly 0 means the
            // target is reached. Example: exchange_coupon "35.5" with withdraw "64.5" animates
            // 64.5 beside the coloured remaining-amount text; withdraw "0" animates 35.5 beside
            // the other text.
            float moneyFloat = PriceUtils.getInstance().parsePrice(response.getExchange_coupon());
            TextView desc = findViewById(R.id.money_desc);
            float toWithdrawal = PriceUtils.getInstance().parsePrice(response.getExchange_coupon_withdraw());
            if(0f == toWithdrawal) {
                desc.setText("恭喜您已赚到现金");
                moneyAniView.setMoney(moneyFloat);
            } else {
                String content = "离提现100元仅差";
                SpannableString spanString = new SpannableString(content);
                // Colours characters 3 to 6 of the fixed string red, since the end index 7 is
                // exclusive.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2100")), 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                desc.setText(spanString);

                moneyAniView.setMoney(toWithdrawal);
            }
            VerticalMarqueeView marqueeView = findViewById(R.id.notice_layout);
            // The marquee is only filled and started when withdraw entries exist; otherwise it
            // keeps what it showed before.
            if (response.getUser_withdraw() != null) {
                marqueeView.setList(response.getUser_withdraw());
                marqueeView.startScroll();
            }


            TextView taskFinish = findViewById(R.id.task_finish);
            TextView btnWithdrawal = findViewById(R.id.btn_withdrawal);
            // Interception status picks the bottom area: "3" shows the finished label and marks
            // both interception and part job finished in user state; "4" shows the withdrawal
            // button and marks only interception finished; any other value hides both.
            if("3".equals(response.getInterception_status())) {
                taskFinish.setVisibility(View.VISIBLE);
                btnWithdrawal.setVisibility(View.GONE);
                MyApplication.getUserState().setInterceptionFinished(true);
                MyApplication.getUserState().setPartJobFinished(true);
            } else if("4".equals(response.getInterception_status())) {
                // 显示提现按钮，并取消返回拦截
                backIntercept = null;
                taskFinish.setVisibility(View.GONE);
                btnWithdrawal.setVisibility(View.VISIBLE);
                btnWithdrawal.setOnClickListener(this);
                MyApplication.getUserState().setInterceptionFinished(true);
            } else {
                taskFinish.setVisibility(View.GONE);
                btnWithdrawal.setVisibility(View.GONE);
            }

            renderTaskViews(response);

            // total_num "1" shows the hand guide and "0" the money guide; other values show
            // neither. Each waits for a global layout so the top layout's height is known and
            // removes its listener at once, so the guide is placed once per load. Example at
            // density 3: top layout 600px plus 86dp (258px) puts the guide at 858px.
            if ("1".equals(response.getTotal_num())) {
                final RelativeLayout topLayout = findViewById(R.id.part_top_layout);
                topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int aniTop = topLayout.getHeight() + DisplayUtils.dpToPx(86.0F);
                        showHandGuide(aniTop);
                    }
                });

            } else if ("0".equals(response.getTotal_num())) {
                final RelativeLayout topLayout = findViewById(R.id.part_top_layout);
                topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int aniTop = topLayout.getHeight() + DisplayUtils.dpToPx(86.0F);
                        showMoneyGuide(aniTop);
                    }
                });
            }

        }
    }

    /**
     * Pushes new task data into the unlock view; unlockTaskView is looked up in renderTaskViews,
     * so a load must have run first.
     */
    @Override
    public void showUnlockTask(PartJobIndexBean.InterceptionAdBean response) {
        unlockTaskView.setTaskData(response);
    }

    /**
     * Handles a claim answer. With a settlement template, a non-cancelable settlement dialog picks
     * the next step on confirm; without one, a failure toast is shown and the index reloads. In
     * both cases reloading on resume is turned back on.
     */
    @Override
    public void receiveResult(PartRewardBean response) {
        PartRewardBean.SettlementTemplateBean settlement = response.getSettlement_template();
        if (settlement != null) {
            if (!isFinishing()) {
                SettlementDialog dialog = new SettlementDialog(this);
                dialog.setListener(new SettlementDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // Checks run in this order: task-100 completion wins and opens cash-out
                        // plus a reload; else a prompt window with text opens the reward dialog,
                        // whose buttons reload; else the index reloads directly.
                        if ("1".equals(settlement.getComplete_task_100())) {
                            showCashOutDialog();
                            showProgressDialog("数据获取中...");
                            presenter.loadIndex();
                        } else if ("1".equals(settlement.getSettlement_prompt_window()) && !TextUtils.isEmpty(settlement.getTxt())) {
                            showRewardDialog(settlement.getMy_coin(), settlement.getTxt());
                        } else {
                            showProgressDialog("数据获取中...");
                            presenter.loadIndex();
                        }
                    }
                });
                dialog.setData(settlement, source);
                dialog.setBackCancelable(false);
                dialog.setOutsideCancelable(false);
                dialog.show();
            }
        } else {
            ToastUtils.showToast("奖励获取失败，请稍后重试");
            showProgressDialog("数据获取中...");
            presenter.loadIndex();
        }

        refreshOnResume = true;
    }

    /**
     * On claim failure shows the server message, reloads so the cards match the server state, and
     * re-enables reload on resume.
     */
    @Override
    public void receiveFaild(int code, String msg) {
        ToastUtils.showToast(msg);
        showProgressDialog("数据更新中...");
        presenter.loadIndex();
        refreshOnResume = true;
    }

    /**
     * Shows at most one of three task areas, tested in order: the user's own cards, an upgrade
     * offer with a package name, or an interception ad list; when none applies all are hidden. The
     * countdown timer and recommend list are handled afterwards, whichever area was chosen.
     */
    private void renderTaskViews(final PartJobIndexBean indexBean) {
        unlockTaskView = findViewById(R.id.unlock_task_view);
        FrameLayout unlockLayout = findViewById(R.id.unlock_task_layout);
        LinearLayout upgradeLayout = findViewById(R.id.upgrade_task_layout);

        // A non-empty my_card list hides both the upgrade and the unlock areas.
        if (indexBean.getMy_card() != null && indexBean.getMy_card().size() > 0) {
            myCard = indexBean.getMy_card().get(0);
            taskRecyclerView.setVisibility(View.VISIBLE);
            headAdapter.setNewData(indexBean.getMy_card());
            unlockTaskView.setVisibility(View.GONE);
            unlockLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.GONE);
        } else {
            taskRecyclerView.setVisibility(View.GONE);

            // The upgrade branch needs a non-empty target package name.
            if (indexBean.getUpgrade() != null && !TextUtils.isEmpty(indexBean.getUpgrade().getTo_package_name())) {

                upgradeLayout.setVisibility(View.VISIBLE);
                unlockTaskView.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.VISIBLE);

                if (indexBean.getUpgrade().getIntercept_data() != null) {
                    TextView upgradeLabel = findViewById(R.id.upgrade_label);
                    upgradeLabel.setText(indexBean.getUpgrade().getIntercept_data().getTitle());
                    List<String> titleList = indexBean.getUpgrade().getIntercept_data().getStep();
                    // Step texts are set only when at least two entries exist; entries after the
                    // second are ignored.
                    if (null != titleList && titleList.size() >= 2) {
                        TextView textView1 = findViewById(R.id.task_desc1);
                        textView1.setText(titleList.get(0));
                        TextView textView2 = findViewById(R.id.task_desc2);
                        textView2.setText(titleList.get(1));
                    }
                }

                UpgradeTaskView upgradeTaskView = findViewById(R.id.upgrade_task_view);
                upgradeTaskView.bindUpgrade(indexBean.getUpgrade(), R.drawable.bg_radius6_solid_white);

                setupUnlockTaskList(unlockLayout);
            } else {
                // The interception branch needs a non-empty list.
                if (indexBean.getInterception_ad() != null && indexBean.getInterception_ad().getList() != null && indexBean.getInterception_ad().getList().size() > 0) {

                    if("newbie".equals(source)) {
                        AdReporter.getInstance().reportEvent("newbies8_D");
                    }
                    upgradeLayout.setVisibility(View.GONE);
                    unlockTaskView.setVisibility(View.VISIBLE);
                    unlockTaskView.bindTaskData(indexBean.getInterception_ad(), source);

                    // The view's refresh callback asks the presenter for fresh tasks behind a
                    // progress dialog.
                    unlockTaskView.setTaskLinsenter(new UnlockPartTaskView.TaskListener() {
                        @Override
                        public void onRefresh() {
                            // 刷新任务
                            showProgressDialog("任务刷新中..");
                            presenter.refreshTask();
                        }
                    });

                    unlockLayout.setVisibility(View.VISIBLE);

                    setupUnlockTaskList(unlockLayout);

                    // The task guide appears only for status "2" and only until showTaskGuide
                    // stores the preference flag.
                    if("2".equals(indexBean.getInterception_status()) && !SpUtils.getInstance().getBoolean("showed_interception_task_guide", false)) {

                        final RelativeLayout topLayout = findViewById(R.id.part_top_layout);
                        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Example at density 3: a 600px top layout gives a hole top of
                                // 630px, and an unlock view measured at 700px gives a hole height
                                // of 700 - 132 = 568px.
                                int aniTop = topLayout.getHeight() + DisplayUtils.dpToPx(10.0F);
                                int taskViewHeight = unlockTaskView.getMeasuredHeight() - DisplayUtils.dpToPx(44.0F);
                                showTaskGuide(aniTop, taskViewHeight);
                            }
                        });
                    }

                } else {
                    unlockTaskView.setVisibility(View.GONE);
                    unlockLayout.setVisibility(View.GONE);
                    upgradeLayout.setVisibility(View.GONE);
                }
            }
        }

        PartTaskTimerView timerView = findViewById(R.id.part_task_timer);
        // The timer is shown for countdown status "1" or "2"; when it ends the index reloads,
        // which rebuilds this area.
        if ("1".equals(indexBean.getCount_down_status()) || "2".equals(indexBean.getCount_down_status())) {
            timerView.setVisibility(View.VISIBLE);
            timerView.setViewData(indexBean);
            timerView.setmTimerListener(new PartTaskTimerView.TimerListener() {
                @Override
                public void onTimerFinished() {
                    showProgressDialog("数据更新中..");
                    presenter.loadIndex();
                }
            });
        } else {
            timerView.setVisibility(View.GONE);
        }



        // recommendAdapter is created in initViews, so that setup must already have run for the
        // list to show.
        if (indexBean.getRecommend_ad() != null && recommendAdapter != null) {
            recommendRecyclerView.setVisibility(View.VISIBLE);
            recommendAdapter.setTitle(indexBean.getRecommend_ad().getTitle());
            recommendAdapter.setNewData(indexBean.getRecommend_ad().getList());

        } else {
            recommendRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Overlay views added to rootLayout by the guides; each field is null while its view is off
     * screen, which lets the show methods add a view at most once and the removers skip absent
     * ones.
     */
    private RelativeLayout rootLayout;
    private ImageView handImage;
    /**
     * The one running float animation; startFloatAnimation cancels the old one, so only one hand
     * moves at a time.
     */
    private AnimatorSet handAnimator;
    private TextView moneyLabel;
    private FrameLayoutWithHole holeLayout;
    private View guideView;
    private View taskGuideView;
    private View contentGuideView;
    /**
     * Removes the hand and money guide pieces and stops the float animation; the task and content
     * guides are left alone here, and onDestroy removes them separately. Does nothing before
     * rootLayout has been looked up.
     */
    private void clearOverlays() {
        if(rootLayout != null) {
            if(holeLayout != null) {
                rootLayout.removeView(holeLayout);
                holeLayout = null;
            }
            if(handAnimator != null) {
                handAnimator.cancel();
                handAnimator = null;
            }

            if(handImage != null) {
                rootLayout .removeView(handImage);
                handImage = null;
            }
            if(guideView != null) {
                rootLayout.removeView(guideView);
                guideView = null;
            }
            if(moneyLabel != null) {
                rootLayout.removeView(moneyLabel);
                moneyLabel = null;
            }
        }
    }

    /**
     * Moves target from its place to (moveX, moveY) and back again without end; each leg takes 250
     * ms, so one full bob takes 500 ms. Both axes share duration and interpolator, so the path is
     * a straight diagonal.
     */
    private void startFloatAnimation(View target, float moveX, float moveY) {
        if(handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }

        ObjectAnimator aniTx = ObjectAnimator.ofFloat(target, "translationX", 0.0F, moveX);
        ObjectAnimator aniTy = ObjectAnimator.ofFloat(target, "translationY", 0.0F, moveY);
        aniTx.setDuration(250);
        aniTx.setInterpolator(new AccelerateDecelerateInterpolator());
        aniTx.setRepeatCount(ValueAnimator.INFINITE);
        aniTx.setRepeatMode(ValueAnimator.REVERSE);
        aniTy.setDuration(250);
        aniTy.setInterpolator(new AccelerateDecelerateInterpolator());
        aniTy.setRepeatCount(ValueAnimator.INFINITE);
        aniTy.setRepeatMode(ValueAnimator.REVERSE);
        handAnimator = new AnimatorSet();
        handAnimator.playTogether(aniTx, aniTy);
        handAnimator.start();
    }

    /**
     * Adds the full-screen guide layout once and places its small hand 43dp below top. Any touch
     * on the guide stops the animation and removes the guide, and the listener returns false so it
     * does not consume the event.
     */
    private void showHandGuide(int top) {
        if(rootLayout == null) {
            rootLayout = findViewById(R.id.rootview);
        }

        if(guideView == null) {
            guideView = View.inflate(this, R.layout.view_part_guide2, null);
            rootLayout.addView(guideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        final ImageView handSmall = guideView.findViewById(R.id.small_hand);
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) handSmall.getLayoutParams();
        rlp.topMargin = top + DisplayUtils.dpToPx(43.0F);
        startFloatAnimation(handSmall, DisplayUtils.dpToPx(11.0F), DisplayUtils.dpToPx(17.0F));

        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(handAnimator != null) {
                    handAnimator.cancel();
                    handAnimator = null;
                }

                if(guideView != null) {
                    rootLayout.removeView(guideView);
                    guideView = null;
                }
                return false;
            }
        });

        // Tapping the hand claims myCard's reward; claimReward then calls clearOverlays, which
        // also removes this guide.
        handSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myCard != null) {
                    showTipsThenReward(myCard.getReward_code(), myCard.getMoney());
                }
            }
        });
    }

    /**
     * Dims the screen with a hole around the task row at top, adds a label and a pointing hand at
     * the right edge, and animates the hand. Each piece is created only while its field is null.
     * Tapping the dim layer claims myCard's reward, and claimReward then clears these overlays.
     */
    private void showMoneyGuide(int top) {
        if("newbie".equals(source)) {
            AdReporter.getInstance().reportEvent("newbies8_C");
        }

        rootLayout = findViewById(R.id.rootview);

        if(holeLayout == null) {
            holeLayout = new FrameLayoutWithHole(this);

            int screenWidth = DisplayUtils.getScreenWidth();
            // top is converted from px to dp before it is passed; the hole is 77 high. Example: a
            // top of 858px at density 3 becomes 286dp.
            holeLayout.setHole(getResources().getColor(R.color.translucent_background_75), 8, 10, DisplayUtils.pxToDp(top), screenWidth - 20, 77);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(holeLayout, params);
        }

        if(moneyLabel == null) {
            moneyLabel = new TextView(PartJobActivity.this);
            String text = "30s完成试试吧";

            SpannableString spanString = new SpannableString(text);
            // The first three characters of the label are coloured red.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF001F")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            moneyLabel.setText(spanString);
            moneyLabel.setTextColor(Color.parseColor("#151515"));
            moneyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            moneyLabel.setCompoundDrawablePadding(DisplayUtils.dpToPx(6));
            moneyLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nrtjk_newbies_money_lwl_hb, 0, 0, 0);
            int padding = DisplayUtils.dpToPx(10);
            moneyLabel.setPadding(padding, 0, padding, 0);
            moneyLabel.setGravity(Gravity.CENTER);
            moneyLabel.setBackgroundResource(R.drawable.bg_newbies_hb_money);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(34));
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The label sits 89dp below top and the hand 52dp below top, both aligned to the right
            // edge.
            rlp.topMargin = DisplayUtils.dpToPx(89) + top;
            rlp.rightMargin = DisplayUtils.dpToPx(96);
            rootLayout.addView(moneyLabel, rlp);
        }

        if(handImage == null) {
            handImage = new ImageView(this);
            handImage.setImageResource(R.drawable.ic_vwsoq_hand_lfmlqb_up);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = top + DisplayUtils.dpToPx(52.0F);
            params.rightMargin = DisplayUtils.dpToPx(40.0F);
            rootLayout.addView(handImage, params);
        }

        // The animation restarts on every call, even when the views already exist.
        startFloatAnimation(handImage, DisplayUtils.dpToPx(30.0F), DisplayUtils.dpToPx(29.0F));

        holeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myCard != null) {
                    // 点击红包领取奖励
                    showTipsThenReward(myCard.getReward_code(), myCard.getMoney());
                }
            }
        });
    }

    /**
     * Shows a step dialog before claiming when popupShow is "1" and popup has step_desc; otherwise
     * it claims at once. Closing with the icon claims nothing, and only the submit button claims.
     */
    private void showTipsThenReward(final String rewardCode, String money) {

        if("1".equals(popupShow) && popup != null && popup.getStep_desc() != null) {
            final TipsDialog tipsDialog = TipsDialog.create(this);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_job_task_tips, null);
            TextView moneyText = view.findViewById(R.id.dialog_money);

            moneyText.setText(money);
            TextView title = view.findViewById(R.id.dialog_title);
            title.setText(popup.getTitle());

            LinearLayout layout = view.findViewById(R.id.content_layout);
            layout.setOrientation(LinearLayout.VERTICAL);
            // One shared params object gives every row wrap width and 30dp height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(30));

            TextView descTitle = new TextView(getContext());
            descTitle.setText(popup.getStep_title());
            descTitle.setTextColor(Color.parseColor("#666666"));
            descTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            descTitle.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(descTitle, params);

            List<String> desc = popup.getStep_desc();
            // One row per step, each prefixed by a gold icon.
            for(String item : desc) {
                TextView text = new TextView(getContext());
                text.setText(item);
                text.setTextColor(Color.parseColor("#666666"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_nyav_gold_xiqdg_48);
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                text.setCompoundDrawablePadding(DisplayUtils.dpToPx(6));
                text.setGravity(Gravity.CENTER_VERTICAL);
                layout.addView(text, params);
            }

            view.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });

            view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimReward(rewardCode);
                    tipsDialog.dismiss();
                }
            });

            tipsDialog.setContentLayout(view);
            tipsDialog.setBackCancelable(false);
            tipsDialog.setOutsideCancelable(false);
            tipsDialog.show();
        } else {
            claimReward(rewardCode);
        }

    }

    /**
     * Shows HTML text in a dialog that back and outside touches cannot dismiss; OK only dismisses,
     * and the service link opens service with code 7 before dismissing.
     */
    private void showUnlockFailedDialog(String content) {
        if(!isFinishing()) {
            final TipsDialog tipsDialog = new TipsDialog(this);
            View view = View.inflate(this, R.layout.dialog_part_unlock_failed, null);
            TextView contentTv = view.findViewById(R.id.content_tv);
            contentTv.setText(Html.fromHtml(content));
            TextView btnOk = view.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            TextView btnService = view.findViewById(R.id.tv_service);
            btnService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().openService(PartJobActivity.this, 7);
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setContentLayout(view);
            tipsDialog.setBackCancelable(false);
            tipsDialog.setOutsideCancelable(false);
            tipsDialog.show();
        }
    }

    /**
     * Clears the hand and money overlays, then claims. With lookVideoAd "1" it first fetches an ad
     * config and claims only if the config has a non-empty ad source, passing that source and its
     * ecpm; otherwise nothing more happens and no progress dialog is shown. Without the flag it
     * claims with an empty source and ecpm "0".
     */
    private void claimReward(final String rewardCode) {
        clearOverlays();

        if("1".equals(lookVideoAd)) {
            AdManager.getInstance()
                    .fetchConfig("兼职", "13", "0", tipsShowCsj, tipsShowGdt, tipsShowKs)
                    .subscribe(new ResultCallback<AdConfig>() {
                        @Override
                        public void call(AdConfig adConfig) {
                            if (adConfig != null && !TextUtils.isEmpty(adConfig.getAd_source())) {
                                // Keeps onResume from reloading while the claim is in flight; the
                                // result callbacks turn it back on.
                                refreshOnResume = false;
                                showProgressDialog("奖励获取中...");
                                presenter.claim(rewardCode, adConfig.getAd_source(), adConfig.getEcpm());
                            }

                        }
                    });
        } else {
            showProgressDialog("奖励获取中...");
            presenter.claim(rewardCode, "", "0");
        }
    }


    /**
     * Scrolls so the unlock task view sits centred, records that the guide was shown, then
     * overlays a dim layer with a hole over that view and a hint below it. Tapping anywhere
     * removes this guide and moves on to the content guide.
     */
    private void showTaskGuide(int top, int holeHeight) {

        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // Centres the hole plus a 125dp block in the display. Example: display 2000px, hole 400px,
        // 125dp = 375px at density 3, leftover 1225px, so scrollY = top - 612 and the hole's top
        // lands 612px from the screen top. The scroll view clamps that offset to its range, so the
        // offset it took is read back.
        int actualViewHeight = DisplayUtils.dpToPx(125f);
        int extraHeight = DisplayUtils.getDisplayHeight() - holeHeight - actualViewHeight;
        int scrollY = top - extraHeight / 2;
        scrollView.scrollTo(0, scrollY);
        scrollY = scrollView.getScrollY();

        // Stored before any view is added, so the guide is not shown again even if this attempt is
        // cut short.
        SpUtils.getInstance().putBoolean("showed_interception_task_guide", true);

        if(rootLayout == null) {
            rootLayout = findViewById(R.id.rootview);
        }

        if(taskGuideView == null) {
            taskGuideView = View.inflate(this, R.layout.view_part_task_guide1, null);
            rootLayout.addView(taskGuideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        FrameLayoutWithHole guideHole = taskGuideView.findViewById(R.id.hole_guide);
        int screenWidth = DisplayUtils.getScreenWidth();
        // top - scrollY turns the content position into a screen position. Example: top 630px and
        // scrollY 18px put the hole at 612px, about 204dp at density 3; the width is screenWidth
        // minus 32.
        guideHole.setHole(getResources().getColor(R.color.translucent_background_70), 8, 16, DisplayUtils.pxToDp(top - scrollY), screenWidth - 32, DisplayUtils.pxToDp(holeHeight));

        RelativeLayout content = taskGuideView.findViewById(R.id.guide_content);
        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The hint overlaps the last 48dp of the hole.
        contentLp.topMargin = top - scrollY + holeHeight - DisplayUtils.dpToPx(48);

        startFloatAnimation(taskGuideView.findViewById(R.id.guide_hand), DisplayUtils.dpToPx(11.0F), DisplayUtils.dpToPx(17.0F));

        taskGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handAnimator != null) {
                    handAnimator.cancel();
                    handAnimator = null;
                }

                rootLayout.removeView(taskGuideView);
                taskGuideView = null;
                // The content guide starts 54dp below the hole's bottom, in the same unscrolled
                // coordinates as top.
                showContentGuide(top + holeHeight + DisplayUtils.dpToPx(54));
            }
        });


    }

    /**
     * Scrolls to the bottom when the 327dp block below the task view would overflow the screen,
     * then dims the screen with a 307dp-high hole ending 10dp above the bottom and places the hint
     * 99dp above the hole. Only the overflow check uses top; the hole position comes from the
     * screen height.
     */
    private void showContentGuide(int top) {
        int screenHeight = DisplayUtils.getScreenHeight(this);
        int guideHeight = DisplayUtils.dpToPx(327);
        int bottom = top + guideHeight;

        // Example: a 2000px screen at density 3 is about 666dp, so the hole top is 349dp and the
        // hint's top margin 250dp.
        int topDp = DisplayUtils.pxToDp(screenHeight) - 317;
        if(screenHeight < bottom) {
            NestedScrollView scrollView = findViewById(R.id.scroll_view);
            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        }

        if(rootLayout == null) {
            rootLayout = findViewById(R.id.rootview);
        }

        if(contentGuideView == null) {
            contentGuideView = View.inflate(this, R.layout.view_part_task_guide2, null);
            rootLayout.addView(contentGuideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        FrameLayoutWithHole frameHole = contentGuideView.findViewById(R.id.hole_guide);
        int screenWidth = DisplayUtils.getScreenWidth();
        frameHole.setHole(getResources().getColor(R.color.translucent_background_75), 8, 10, topDp, screenWidth - 20, 307);
        RelativeLayout contentLayout = contentGuideView.findViewById(R.id.guide_content);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        flp.topMargin = DisplayUtils.dpToPx(topDp - 99);

        // Any tap removes the guide; it only comes back if the task guide runs again.
        contentGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLayout.removeView(contentGuideView);
                contentGuideView = null;
            }
        });
    }

    /**
     * Sets the unlock area to 307dp, shows the lock flag and flow, routes its three buttons to
     * onClick, and fills its list with four identical cards built locally rather than from the
     * payload. The list gets a new adapter on every call.
     */
    private void setupUnlockTaskList(FrameLayout unlockLayout) {

        LinearLayout unlockFlowLayout = findViewById(R.id.unlock_task_flow);
        unlockLayout.getLayoutParams().height = DisplayUtils.dpToPx(307);
        findViewById(R.id.part_new_lock_flag).setVisibility(View.VISIBLE);

        unlockFlowLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.lock_service).setOnClickListener(this);
        findViewById(R.id.part_new_lock_btn).setOnClickListener(this);
        findViewById(R.id.btn_unlock_tips).setOnClickListener(this);
        // 拦截点击，避免穿透到下层视图
        unlockFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        RecyclerView unlockTaskRecyclerView = findViewById(R.id.unlock_task_recyclerview);
        unlockTaskRecyclerView.setLayoutManager(new IndexLinLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        unlockTaskRecyclerView.setNestedScrollingEnabled(false);
        JobTaskAdapter unlockAdapter = new JobTaskAdapter(null);
        unlockAdapter.setEnableLoadMore(false);
        unlockTaskRecyclerView.setAdapter(unlockAdapter);

        List<PartJobIndexBean.MyCardBean> list = new ArrayList<>();
        // Each card gets the same button text, amount 5.8, title, subtitle and time text.
        for (int i = 0; i < 4; i++) {
            PartJobIndexBean.MyCardBean card = new PartJobIndexBean.MyCardBean();
            card.setBut_txt("领取");
            card.setMoney("5.8");
            card.setTxt("看视频奖励");
            card.setSubtitle("完成观看视频奖励现金红包");
            card.setTime_second("25¨");
            list.add(card);
        }
        unlockAdapter.setNewData(list);

    }

    /**
     * Releases the presenter, then removes all overlays; the task and content guides need their
     * own removal because clearOverlays skips them. Whenever either guide view exists, rootLayout
     * has already been looked up by its show method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }

        clearOverlays();

        if(taskGuideView != null) {
            rootLayout.removeView(taskGuideView);
            taskGuideView = null;
        }
        if(contentGuideView != null) {
            rootLayout.removeView(contentGuideView);
            contentGuideView = null;
        }

    }

    /**
     * Reloads on every return unless a claim is pending; with the flag's initial true this also
     * makes the first load after creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            showProgressDialog("数据获取中...");
            presenter.loadIndex();
        }
    }

    /**
     * Base-class hook that always reloads behind a progress dialog, regardless of refreshOnResume.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        showProgressDialog("数据更新中...");
        presenter.loadIndex();
    }

    /**
     * System back goes through the same interception check as the back button.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * Handles the buttons wired to this listener. lock_service and btn_service share one path, and
     * btn_withdrawal passes source as well as data_type, unlike the cash-out dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_unlock_tips:
                // Needs a non-empty gradeUrl and a live activity.
                if(!TextUtils.isEmpty(gradeUrl) && !isFinishing()) {
                    UnlockFailedDialog dialog = new UnlockFailedDialog(this);
                    dialog.setContent(gradeUrl);
                    dialog.setBackCancelable(false);
                    dialog.setOutsideCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.part_new_lock_btn:
                ToastUtils.showToast("完成上方任务即可解锁视频任务哦~");
                break;
            case R.id.lock_service:
            case R.id.btn_service:
                AppManager.getInstance().openService(this, 10);
                break;
            case R.id.btn_back:
                showBackDialog();
                break;
            case R.id.btn_withdrawal:
                NavigationUtils.startActivity(PartExchangeActivity.class.getName(), "source", source, "data_type", exchangeCouponType);
                break;
            default:
                break;

        }

    }

    /**
     * Finishes at once unless backIntercept has status "1". The dialog shows backIntercept's money
     * in its title and amount, drawn as bold gradient text. Continue only closes it; leave closes
     * it and finishes, and when openNewPartJob is "1" also marks back-left and part job finished
     * in user state.
     */
    private void showBackDialog() {

        if(backIntercept != null && "1".equals(backIntercept.getStatus()) && !isFinishing()) {
            if("newbie".equals(source)) {
                AdReporter.getInstance().reportEvent("newbies8_F");
            }
            final TipsDialog dialog = TipsDialog.create(this);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_part_back, null);
            TextView backTitle = view.findViewById(R.id.back_title);
            backTitle.setText(String.format("确认要放弃%s元奖励吗？", backIntercept.getMoney()));

            TextView moneyLabel1 = view.findViewById(R.id.money_label1);
            TextView moneyLabel2 = view.findViewById(R.id.money_label2);
            moneyLabel1.getPaint().setFakeBoldText(true);
            DisplayUtils.setGradientText(moneyLabel1, "#F89F27", "#FF4C34");
            moneyLabel2.getPaint().setFakeBoldText(true);
            DisplayUtils.setGradientText(moneyLabel2, "#F89F27", "#FF4C34");

            TextView backMoney = view.findViewById(R.id.back_money);
            backMoney.setText(backIntercept.getMoney());
            backMoney.getPaint().setFakeBoldText(true);
            DisplayUtils.setGradientText(backMoney, "#F89F27", "#FF4C34");

            TextView backContinue = view.findViewById(R.id.back_continue);
            TextView backLeave = view.findViewById(R.id.back_leave);
            backContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            backLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if("1".equals(openNewPartJob)) {
                        MyApplication.getUserState().setBackLeft(true);
                        MyApplication.getUserState().setPartJobFinished(true);
                    }

                    finish();
                }
            });

            // The dialog content is 296dp wide with wrap height.
            dialog.setContentLayout(view, new ViewGroup.LayoutParams(DisplayUtils.dpToPx(296), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.show();
        } else {
            finish();
        }

    }

    /**
     * Shows the reward amount and text; a newbie source passes "withdrawal" as the third argument
     * and any other source an empty string. Both buttons reload the index behind a progress
     * dialog.
     */
    private void showRewardDialog(String rewardMoney, String desc) {
        if (!isFinishing()) {
            RewardDialog dialog = new RewardDialog(this);
            dialog.setData(rewardMoney, desc, "newbie".equals(source) ? "withdrawal" : "");
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setListener(new RewardDialog.Callback() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    showProgressDialog("数据获取中...");
                    presenter.loadIndex();
                }

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    showProgressDialog("数据获取中...");
                    presenter.loadIndex();
                }
            });
            dialog.show();
        }
    }
}
