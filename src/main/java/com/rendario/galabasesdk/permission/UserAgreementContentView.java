/*
 * Builds the user-agreement consent panel inside a container and wires its buttons to listeners
 * supplied by the caller. initView inflates the layout, fills the texts from GalaPermissionManager
 * string resources, sizes the panel and its texts with adaptUserAgreementView, and fades the panel
 * in. Each of the four underlined links opens GalaPermissionWebActivity with a URL read from
 * resources. The refuse button forwards straight to the negative listener, while the agree button
 * fades the panel out, removes it and the container, and only then calls the positive listener.
 * The listeners are read at click time, so the setters may be called before or after initView.
 */
package com.rendario.galabasesdk.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.ui.DebouncedOnClickListener;

public class UserAgreementContentView implements ContentView{
    /**
     * Called once the agree fade-out has finished and the panel has been removed; when null,
     * agreeing only dismisses the panel.
     */
    private View.OnClickListener positiveButtonOnClickListener;
    /**
     * Called directly on refuse clicks and leaves the panel in place; when null, the refuse button
     * does nothing.
     */
    private View.OnClickListener negativeButtonOnClickListener;


    @Override
    public void initView(Activity activity, ViewGroup container, float scale, boolean ratioByHeight) {
        // 初始化用户协议页面
        View view = activity.getLayoutInflater().inflate(R.layout.gala_base_permission_user_agreement_china, container, false);
        // Inflating with the container but attachToRoot false gives the view layout params
        // generated by the container, which adaptUserAgreementView later casts; the view is then
        // attached explicitly here.
        container.addView(view);

        GalaPermissionManager sPermissionManager = GalaPermissionManager.getInstance();
        ((ScaledTextView)view.findViewById(R.id.titleTv)).setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_useragreement_title_cn));
        ScaledTextView contentTv = (ScaledTextView)view.findViewById(R.id.contentTv);
        contentTv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_useragreement_hint_cn));
        // Adds 8 * scale pixels of spacing per line and multiplies the line height by 0.8; for
        // example, scale 1.5 gives 12 px of extra spacing.
        contentTv.setLineSpacing(8 * scale, 0.8f);
        GalaLogManager.i("zcx", "scale = " + scale);
        adaptUserAgreementView(view, container, scale, ratioByHeight);

        // Fades the panel in from fully transparent; the agree handler runs the reverse animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.start();

        /* 用户协议跳转逻辑 */
        String useragreement = sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_user_agreement_url);
        TextView agreement1Tv = (TextView)view.findViewById(R.id.agreement1Tv);
        agreement1Tv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_permission_user_agreement_cn));
        agreement1Tv.setPaintFlags(agreement1Tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agreement1Tv.setFocusable(true);
        agreement1Tv.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                GalaLogManager.d("权限模块", "点击了用户协议");

                GalaPermissionWebActivity.launch(activity, useragreement);
            }
        });

        /* 隐私协议跳转逻辑 */
        TextView agreement2Tv = (TextView)view.findViewById(R.id.agreement2Tv);
        agreement2Tv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_permission_privacy_agreement_cn));
        agreement2Tv.setPaintFlags(agreement1Tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agreement2Tv.setFocusable(true);
        String privacyPolicy = sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_privacy_policy_url);
        agreement2Tv.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                GalaLogManager.d("权限模块", "点击了隐私政策");

                GalaPermissionWebActivity.launch(activity, privacyPolicy);
            }
        });

        /* 儿童隐私保护政策跳转逻辑 */
        TextView agreement3Tv = (TextView)view.findViewById(R.id.agreement3Tv);
        agreement3Tv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_permission_children_agreement_cn));
        agreement3Tv.setPaintFlags(agreement1Tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agreement3Tv.setFocusable(true);
        String childrenAgreement = sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_children_agreement_url);
        agreement3Tv.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                GalaLogManager.d("权限模块", "点击了儿童隐私保护政策");

                GalaPermissionWebActivity.launch(activity, childrenAgreement);
            }
        });

        /* 与第三方共享个人信息清单跳转逻辑 */
        TextView agreement4Tv = (TextView)view.findViewById(R.id.agreement4Tv);
        agreement4Tv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_permission_sdk_list_cn));
        agreement4Tv.setPaintFlags(agreement1Tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agreement4Tv.setFocusable(true);
        String thirdPartyAgreement = sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_sdk_list_url);
        agreement4Tv.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                GalaLogManager.d("权限模块", "点击了与第三方共享个人信息清单");

                GalaPermissionWebActivity.launch(activity, thirdPartyAgreement);
            }
        });

        TextView warningTv = (TextView)view.findViewById(R.id.warningTv);
        warningTv.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_useragreement_warning_cn));
        // The warning text gets half the extra spacing of the content text: 4 * scale pixels per
        // line.
        warningTv.setLineSpacing(scale * 4f, 0.8f);

        ScaledTextView nvBtn = (ScaledTextView)view.findViewById(R.id.negativeButton);
        nvBtn.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_refuse));

        // A refuse click leaves the panel on screen; removing it is left to the negative listener.
        view.findViewById(R.id.negativeButton).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (negativeButtonOnClickListener != null) {
                    negativeButtonOnClickListener.onClick(v);
                }
            }
        });
        ScaledTextView ptBtn = (ScaledTextView)view.findViewById(R.id.positiveButton);
        ptBtn.setText(sPermissionManager.getTextByResId(activity, R.string.gala_base_permission_agree));
        ptBtn.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Fades the panel out from fully opaque. Removal and the positive callback wait
                // for onAnimationEnd, so the panel stays visible while it fades.
                ObjectAnimator a = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                a.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.removeView(view);
                        // After the panel is removed, the container itself is detached when its
                        // parent is a ViewGroup, so the whole overlay disappears, not just its
                        // content.
                        ViewParent parent = container.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(container);
                        }
                        if (positiveButtonOnClickListener != null) {
                            // v is the agree button, and it is passed on to the caller's listener.
                            positiveButtonOnClickListener.onClick(v);
                        }
                    }
                });
                a.start();
            }
        });

    }

    /**
     * Sizes the panel from the container's current width or height, so the container is expected
     * to be laid out already. With ratioByHeight, the height is 720/1080 of the container height
     * and the width keeps a 1152:720 ratio; for example, a 1080 px tall container gives 1152 x
     * 720. Otherwise, the width is 931/1080 of the container width and the height keeps a 704:931
     * ratio; for example, a 1080 px wide container gives 931 x 704.
     */
    private void adaptUserAgreementView(View v, ViewGroup container, float scale, boolean ratioByHeight) {

        // This cast requires the container to generate FrameLayout.LayoutParams, as a FrameLayout
        // does.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
        params.gravity = Gravity.CENTER;
        if (ratioByHeight) {
            params.height = (int)((720 * container.getHeight()) / 1080f);
            params.width = (int)((1152 * params.height) / 720f);
        } else {
            params.width = (int) (931 * container.getWidth() / 1080f);
            params.height = (int) (params.width * 704 / 931f);
        }
        v.setLayoutParams(params);

        ((ScaledTextView)v.findViewById(R.id.titleTv)).adapt(scale, ratioByHeight);
        ((ScaledTextView)v.findViewById(R.id.contentTv)).adapt(scale, ratioByHeight);
        ((ScaledTextView)v.findViewById(R.id.warningTv)).adapt(scale, ratioByHeight);
        ((ScaledTextView)v.findViewById(R.id.negativeButton)).adapt(scale, ratioByHeight);
        ((ScaledTextView)v.findViewById(R.id.positiveButton)).adapt(scale, ratioByHeight);

        ScaledTextView agreement1Tv = (ScaledTextView)v.findViewById(R.id.agreement1Tv);
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) agreement1Tv.getLayoutParams();
        agreement1Tv.setLayoutParams(params1);
        agreement1Tv.adapt(scale, ratioByHeight);

        ScaledTextView agreement2Tv = (ScaledTextView)v.findViewById(R.id.agreement2Tv);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) agreement2Tv.getLayoutParams();
        // Links two to four get a left margin of 10 * scale pixels (15 px at scale 1.5); the first
        // link keeps the margin from its layout.
        params2.leftMargin = (int) (scale * 10);
        agreement2Tv.setLayoutParams(params2);
        agreement2Tv.adapt(scale, ratioByHeight);

        ScaledTextView agreement3Tv = (ScaledTextView)v.findViewById(R.id.agreement3Tv);
        ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) agreement3Tv.getLayoutParams();
        params3.leftMargin = (int) (scale * 10);
        agreement3Tv.setLayoutParams(params3);
        agreement3Tv.adapt(scale, ratioByHeight);

        ScaledTextView agreement4Tv = (ScaledTextView)v.findViewById(R.id.agreement4Tv);
        ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) agreement4Tv.getLayoutParams();
        params4.leftMargin = (int) (scale * 10);
        agreement4Tv.setLayoutParams(params4);
        agreement4Tv.adapt(scale, ratioByHeight);
    }

    @Override
    public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
        this.positiveButtonOnClickListener = listener;
    }

    @Override
    public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
        this.negativeButtonOnClickListener = listener;
    }
}
