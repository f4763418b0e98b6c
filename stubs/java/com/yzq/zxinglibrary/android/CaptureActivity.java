// Stand-in for the yzq zxing library's camera scanner (a device): the code the camera would read
// is typed into a field and handed back as extra "codedContent" when OK is pressed.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/** Views: a vertical LinearLayout with a TextView, the EditText android.R.id.edit and the OK Button android.R.id.button1. */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(this);
        label.setText("扫描到的码");
        root.addView(label);

        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setSingleLine(true);
        root.addView(code);
        if (config != null && config.getFrameLineColor() != 0) {
            code.setTextColor(getResources().getColor(config.getFrameLineColor(), getTheme()));
        }

        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = code.getText().toString().trim();
                if (content.isEmpty()) {
                    code.setError("请输入扫描到的码");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
                finish();
            }
        });
        root.addView(ok);

        setContentView(root);
    }
}
