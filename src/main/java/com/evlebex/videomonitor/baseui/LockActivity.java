package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.AutoReplyConfig;
import com.evlebex.videomonitor.eventbus.EventEmpty;
import com.evlebex.videomonitor.myutils.DataStore;

import org.greenrobot.eventbus.EventBus;

public class LockActivity extends SuperActivity
{
    private AutoReplyConfig qrCodeInfo;
    private Handler handler = new Handler(new LockActivityFinishHandler(this));

    @BindView(R.id.frg_file_browser_alert)
    TextView frg_file_browser_alert;

    @BindView(R.id.frg_file_browser_edit)
    EditText frg_file_browser_edit;

    @BindView(R.id.frg_file_qr_name)
    TextView frg_file_qr_name;

    @BindView(R.id.frg_file_qr_img)
    ImageView frg_file_qr_img;

    @OnClick({R.id.frg_file_browser_confirm})
    public void onConfirm()
    {
        // Without a loaded config the confirm button does nothing.
        if (qrCodeInfo != null) {
            String edit_word = frg_file_browser_edit.getText().toString();
            // Exact, case-sensitive match of the typed text against the key word.
            if (edit_word.equals(qrCodeInfo.getKeyWord())) {
                Settings2.setAuthorized(true);
                EventBus.getDefault().post(new EventEmpty());
                // Authorization is saved and announced first; message 0 reaches the handler 500 ms
                // later, while the toast shows.
                handler.sendEmptyMessageDelayed(0, 500);
                Toast.makeText(this, getString(R.string.frg_file_browser_qr_7), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.frg_file_browser_qr_6), Toast.LENGTH_SHORT).show();
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
	    setupTopBar(getString(R.string.frg_file_browser_qr_8), false);

	    // With no stored config the screen closes; the return keeps the view setup below from
	    // dereferencing null.
	    qrCodeInfo = (AutoReplyConfig)DataStore.get("KEY7");
        if (qrCodeInfo == null) {
            finish(); return;
        }
        frg_file_qr_name.setText(qrCodeInfo.getQrName());
        String alert = getString(R.string.frg_file_browser_qr_1) + " ( "
                + qrCodeInfo.getQrName() + " )， "+getString(R.string.frg_file_browser_qr_2)+" ( "+qrCodeInfo.getReplyWord()+" ) " + getString(R.string.frg_file_browser_qr_3);
        frg_file_browser_alert.setText(alert);
        // Glide loads the image by URL in the background, tied to this activity's lifecycle.
        Glide.with(this).load(qrCodeInfo.getQrImgUrl()).into(frg_file_qr_img);
	}
}
