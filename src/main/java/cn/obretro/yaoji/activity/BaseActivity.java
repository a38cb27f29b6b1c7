/*
 * Base for the app's activities. onCreate sets the layout returned by the subclass's intiLayout,
 * binds ButterKnife views and then calls init, so subclasses can use bound views inside init.
 * TokenOut shows a blocking dialog that sends the user to the login screen.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.view.VersionDialog;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    private boolean SYSTEMBG = true;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the annotated views cannot be found.
        setContentView(intiLayout());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public abstract void init(@Nullable Bundle savedInstanceState);

    public abstract int intiLayout();



    public void setSYSTEMBG(boolean SYSTEMBG) {
        this.SYSTEMBG = SYSTEMBG;
    }

    public void TokenOut(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_tokenout_layout, null);
        TextView mTv_true = view.findViewById(R.id.mTv_true);
        final VersionDialog dialog = new VersionDialog(context, 0, 0, view, R.style.MyDialogStyle);
        // Not cancelable, so the dialog is left only through the confirm button.
        dialog.setCancelable(false);

        mTv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the existing activities, leaving the
                // login screen as the only one in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.show();

    }
}
