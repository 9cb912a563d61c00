/*
 * Decides what tapping a lesson row does. It looks up the practice session for the row's unit and
 * stores it in the shared static vocab.practiceSession. It then either opens practice through the
 * adapter or shows an informational dialog. Unit 1 is always reachable; every other unit needs
 * both the shop-purchase and download-done flags from MainActivity. Within a reachable unit, the
 * session status picks the outcome: nothing left to show, enough practice for now with a wait
 * time, or practice.
 */
package app.download;

import android.view.View;

import app.practice.ReviewStatus;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Objects;

public final class LessonClickListener implements View.OnClickListener {

    /**
     * Supplies both the parts list that position indexes and the context every dialog is built on.
     */
    public  final PartAdapter lessonList;
    /**
     * Fixed at construction and used as an index into lessonList.parts on every click.
     */
    public  final int        position;

    public LessonClickListener(PartAdapter lessonList, int position) {
        this.lessonList = lessonList;
        this.position = position;
    }

    /**
     * Branch order matters because the unit-1 check comes before any flag check, so unit 1 ignores
     * the purchase state. A purchased unit whose download is not done gets a "not fully
     * downloaded" dialog, and an unpurchased one gets a dialog pointing to the shop; neither case
     * checks the session status.
     */
    @Override
    public final void onClick(View v) {

        PartAdapter f = lessonList;
        int pos = position;

        // Fails fast with a NullPointerException if the adapter is null.
        Objects.requireNonNull(f);
        // Both statuses are read once into locals and compared by identity in each branch.
        ReviewStatus enough = ReviewStatus.Enough;
        ReviewStatus notExist = ReviewStatus.NotExist;
        int remained;
        // unitId is 1-based while sessions is 0-based, so unit 3 reads sessions.get(2). The
        // assignment replaces the shared session on every tap, even when the tap only shows a
        // dialog.
        vocab.practiceSession = vocab.sessions.get(f.parts.get(pos).unitId - 1);
        // the first base is open without purchase
        if (f.parts.get(pos).unitId == 1) {
            // NotExist means nothing is left to practice in this unit. The dialog also tells the
            // user how to clear practice history from the search screen.
            if (vocab.practiceSession.getStatus() == notExist)
                new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("لغتیار")
                        .setContentText("لغتی برای نمایش وجود ندارد،تمام لغات این قسمت را به طور کامل بلدید، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            else if (vocab.practiceSession.getStatus() == enough) {
                // The wait is shown in hours up to 24 and otherwise in whole days by integer
                // division: 24 hours shows as 24 hours, while 50 and 71 hours both show as 2 days.
                if ((remained = vocab.practiceSession.minRemainingHours()) <= 24)
                    new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("زمان باقی مانده تا باز شدن درس :" + remained + " ساعت ")
                            .setContentText("فعلا به اندازه کافی تمرین کرده اید،این قسمت در آینده مطابق زمانبندی جعبه لایتنر دوباره باز خواهد شد، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                            .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                            .show();
                else new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("زمان باقی مانده تا باز شدن درس :" + (remained / 24) + " روز ")
                        .setContentText("فعلا به اندازه کافی تمرین کرده اید،این قسمت در آینده مطابق زمانبندی جعبه لایتنر دوباره باز خواهد شد، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            } else
                f.openPractice();
        } else if (MainActivity.shopPurchased && MainActivity.downloadDone)
            if (vocab.practiceSession.getStatus() == notExist)
                new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("لغتیار")
                        .setContentText("لغتی برای نمایش وجود ندارد،تمام لغات این قسمت را به طور کامل بلدید، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            else if (vocab.practiceSession.getStatus() == enough)
                if ((remained = vocab.practiceSession.minRemainingHours()) <= 24)
                    new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("زمان باقی مانده تا باز شدن درس :" + remained + " ساعت ")
                            .setContentText("فعلا به اندازه کافی تمرین کرده اید،این قسمت در آینده مطابق زمانبندی جعبه لایتنر دوباره باز خواهد شد، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                            .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                            .show();
                else new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("زمان باقی مانده تا باز شدن درس :" + (remained / 24) + " روز ")
                        .setContentText("فعلا به اندازه کافی تمرین کرده اید،این قسمت در آینده مطابق زمانبندی جعبه لایتنر دوباره باز خواهد شد، چنانچه قصد پاک کردن سابقه تمرینات خود را دارید می توانید در قسمت جستجو و با نگه داشتن انگشت خود روی کلمات این کار را انجام دهید")
                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            else
                f.openPractice();

        else if (MainActivity.shopPurchased)
            new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("لغتیار")
                    .setContentText("این پایه خریداری شده است اما دانلود دروس هنوز کامل نشده است !")
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();

        else
            new SweetAlertDialog(f.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("لغتیار")
                    .setContentText("برای باز شدن قسمت های قفل شده این پایه باید آن را از طریق فروشگاه خریداری کنید. قسمت اول درس اول جهت تست نرم افزار فعال می باشد.")
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();

    }

}
