/*
 * Bare activity that only shows the activity_push_rc layout, with no bound views and no behaviour
 * of its own.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.obretro.yaoji.R;

public class A extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_rc);
    }
}
