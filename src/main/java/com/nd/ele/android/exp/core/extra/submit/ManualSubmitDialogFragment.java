/*
 * Asks the user to confirm a submit and starts it, with the automatic flag off, only when confirm
 * is tapped. The message is the caller's text or, when none is given, a count of unanswered
 * questions with the number coloured. While the presenter works, the base loading panel replaces
 * the confirm panel. On error a message is shown and the dialog closes. On success the success
 * event is posted and the dialog closes.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Null when the short showDialog overload was used; initView then builds the default text.
     */
    @Restore("manual_submit_content")
    protected String mContent;

    public static void showDialog(FragmentManager fm, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        showDialog(fm, problemContext, expCoreConfig, null);
    }

    /**
     * The fragment is created inside the builder callback and handed to DialogUtils with TAG.
     */
    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig, final String content) {
        DialogUtils.safeShowDialogFragment(fm,
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return newInstance(problemContext, expCoreConfig, content);
                    }
                },
                TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig, String content) {
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .putString("manual_submit_content", content)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.ele_exp_submit);
        // Caller text wins; otherwise the computed span text is used.
        mTvConfirmContent.setText(mContent != null ? mContent : getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // False marks a manual submit; the presenter then switches this dialog to its
                // loading panel.
                mPresenter.submitAnswerAndPaper(false);
            }
        });
    }

    private SpannableString getContent() {
        SpannableString content;
        // Unanswered count is total minus done; for example, 10 questions with 7 done gives 3.
        int undoCount = mProblemContext.getQuizTotalCount() - mProblemContext.getDoneCount();
        // Zero or a negative count falls through to the all-done text.
        if (undoCount > 0) {
            String showText = AppContextUtil.getString(R.string.ele_exp_submit_undo, undoCount);
            content = new SpannableString(showText);
            // The placeholder's index in the raw pattern is where the number starts in the
            // formatted text. For example, with a pattern like "You have %1$d left" the start is
            // 9, and with 3 undone the end is 10, so only the digit is coloured. This holds only
            // while no other placeholder comes before it.
            int countStart = AppContextUtil.getString(R.string.ele_exp_submit_undo).indexOf("%1$d");
            int countEnd = countStart + (String.valueOf(undoCount)).length();
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_undo_count)), countStart, countEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(AppContextUtil.getString(R.string.ele_exp_submit_done));
        }
        return content;
    }

    @Override
    public void onSubmitError(int errorStringId) {
        // Errors only show a message; the dialog closes rather than offering retry.
        showMessage(getString(errorStringId));
        dismiss();
    }

    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }
}
