/*
 * Binds ActivityNote's two path texts, its layout5 row and its divider to fields, and gives nine
 * rows a debouncing click listener that calls onItemClicked with the clicked view. Views wired
 * only for clicks are kept in this object's fields, not the activity's, so unbind can detach them.
 * unbind clears the activity fields, then removes each listener and drops its view. A second call
 * throws.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class ActivityNote_ViewBinding implements Unbinder
{
    private ActivityNote target;
    /**
     * Holds the same view as the activity's activity_note_layout5, so unbind can still reach it
     * after that field is cleared.
     */
    private View layout5View;
    /**
     * This and the seven fields below hold rows bound only for clicks, with no activity field.
     */
    private View layout1View;
    private View layout1_1View;
    private View layout1_2View;
    private View layout2View;
    private View layout3View;
    private View layout4View;
    private View layout6View;
    private View layout1_5View;

    @UiThread
    public ActivityNote_ViewBinding(ActivityNote target)
    {
        // The window's decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityNote_ViewBinding(final ActivityNote target, View source)
    {
        this.target = target;
        // Each findRequiredView call throws if its id is absent, and the quoted text naming the
        // field or method goes into the message.
        target.activity_note_path = Utils.findRequiredViewAsType(source, R.id.activity_note_path, "field \'activity_note_path\'", TextView.class);
        target.activity_note_merge_path = Utils.findRequiredViewAsType(source, R.id.activity_note_merge_path, "field \'activity_note_merge_path\'", TextView.class);
        // layout5 is fetched once and serves as both the field value and the click target, as its
        // description says.
        View layout5 = Utils.findRequiredView(source, R.id.activity_note_layout5, "field \'activity_note_layout5\' and method \'onItemClicked\'");
        target.activity_note_layout5 = layout5;
        this.layout5View = layout5;
        // Debouncing ignores a click that arrives before its re-enable post has run, and this
        // holds across all rows, so a quick double tap reaches onItemClicked once.
        layout5.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // The clicked view is passed on, so onItemClicked can tell the rows apart by id.
                target.onItemClicked(clickedView);
            }
        });
        // The divider gets a field only, with no listener.
        target.factivity_note_divider5 = Utils.findRequiredView(source, R.id.activity_note_divider5, "field \'factivity_note_divider5\'");
        // From here each row is bound only for clicks, so its description names just the method.
        View layout1 = Utils.findRequiredView(source, R.id.activity_note_layout1, "method \'onItemClicked\'");
        this.layout1View = layout1;
        layout1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout1_1 = Utils.findRequiredView(source, R.id.activity_note_layout1_1, "method \'onItemClicked\'");
        this.layout1_1View = layout1_1;
        layout1_1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout1_2 = Utils.findRequiredView(source, R.id.activity_note_layout1_2, "method \'onItemClicked\'");
        this.layout1_2View = layout1_2;
        layout1_2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout2 = Utils.findRequiredView(source, R.id.activity_note_layout2, "method \'onItemClicked\'");
        this.layout2View = layout2;
        layout2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout3 = Utils.findRequiredView(source, R.id.activity_note_layout3, "method \'onItemClicked\'");
        this.layout3View = layout3;
        layout3.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout4 = Utils.findRequiredView(source, R.id.activity_note_layout4, "method \'onItemClicked\'");
        this.layout4View = layout4;
        layout4.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout6 = Utils.findRequiredView(source, R.id.activity_note_layout6, "method \'onItemClicked\'");
        this.layout6View = layout6;
        layout6.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
        View layout1_5 = Utils.findRequiredView(source, R.id.activity_note_layout1_5, "method \'onItemClicked\'");
        this.layout1_5View = layout1_5;
        layout1_5.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onItemClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityNote target = this.target;
        if(target == null)
        {
            // The first unbind sets target to null, so reaching this means unbind was called
            // twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            // The activity fields are cleared first; the listener views below are held in this
            // object, so clearing them does not affect unbinding.
            target.activity_note_path = null;
            target.activity_note_merge_path = null;
            target.activity_note_layout5 = null;
            target.factivity_note_divider5 = null;
            // Detaching each listener drops the reference to target captured by its anonymous
            // class.
            this.layout5View.setOnClickListener(null);
            this.layout5View = null;
            this.layout1View.setOnClickListener(null);
            this.layout1View = null;
            this.layout1_1View.setOnClickListener(null);
            this.layout1_1View = null;
            this.layout1_2View.setOnClickListener(null);
            this.layout1_2View = null;
            this.layout2View.setOnClickListener(null);
            this.layout2View = null;
            this.layout3View.setOnClickListener(null);
            this.layout3View = null;
            this.layout4View.setOnClickListener(null);
            this.layout4View = null;
            this.layout6View.setOnClickListener(null);
            this.layout6View = null;
            // layout1_5 is the last of the nine rows wired above, and after this step all nine
            // have no listener.
            this.layout1_5View.setOnClickListener(null);
            this.layout1_5View = null;
        }
    }
}
