/*
 * Shows the app's root and merge directory paths on a note screen with a top bar. Its row clicks
 * reach onItemClicked, whose switch has only a default case that returns.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.common.AppConstants;
import com.evlebex.huawei.R;

public class ActivityNote extends SuperActivity
{

    @BindView(R.id.activity_note_path)
    TextView activity_note_path;
    @BindView(R.id.activity_note_merge_path)
    TextView activity_note_merge_path;
    @BindView(R.id.activity_note_layout5)
    View activity_note_layout5;
    @BindView(R.id.activity_note_divider5)
    View factivity_note_divider5;

    @OnClick({2131296309, 2131296310, 2131296311, 2131296313, 2131296314, 2131296315, 2131296316, 2131296317, 2131296312})
    public void onItemClicked(View view)
    {
        // No case matches, so every row click ends at the default return.
        switch(view.getId())
        {
        default:
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_note);
        // The fields stay null until bind, so binding must come before the path texts are written.
        ButterKnife.bind(this);
        this.setupTopBar(this.getString(R.string.activity_note_title), false);
        this.activity_note_path.setText(AppConstants.ROOT_DIR);
        this.activity_note_merge_path.setText(AppConstants.MERGE_DIR);
    }
}
