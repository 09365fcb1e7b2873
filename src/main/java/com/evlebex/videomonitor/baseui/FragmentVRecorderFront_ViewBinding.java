package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.camera.CameraView;
import com.evlebex.huawei.R;

public class FragmentVRecorderFront_ViewBinding implements Unbinder
{
    private FragmentVRecorderFront target;

    private View recordBtnView;
    private View captureBtnView;

    @UiThread
    public FragmentVRecorderFront_ViewBinding(final FragmentVRecorderFront target, View source)
    {
        this.target = target;

        View view;
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraView'", CameraView.class);

		// One lookup serves both the field and the click listener; castView checks it is a Button.
		view = Utils.findRequiredView(source, R.id.btn_record, "field 'btn_record' and method 'clickBtn'");       
        target.btn_record = Utils.castView(view, R.id.btn_record, "field 'btn_record'", Button.class);
		this.recordBtnView = view;
		view.setOnClickListener(new FrontRecorderClickListener(this, target));
		
		// The capture button is bound only for clicks and has no field.
		view = Utils.findRequiredView(source, R.id.btn_capture, "method 'clickBtn'");
		this.captureBtnView = view;
        view.setOnClickListener(new FrontRecorderClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentVRecorderFront target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

		target.cameraView = null;
        target.btn_record = null;
      
        // Detaching listeners stops clicks from reaching the fragment after its view is gone.
        recordBtnView.setOnClickListener(null);
        recordBtnView = null;
        captureBtnView.setOnClickListener(null);
        captureBtnView = null;
    }
}
