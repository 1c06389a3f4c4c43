/*
 * Header for the second screen with an unzip entry and a create-folder icon, and it forwards each
 * tap to SecondHeadViewListener. Every constructor goes through init, which inflates the layout
 * into this view, builds a presenter and wires both click handlers.
 */
package com.lorvovio.zipone.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvovio.zipone.R;

public class SecondHeadView extends RelativeLayout {

    private final String TAG =  HomeHeadView.class.getSimpleName();

    private Activity mContext;
    private HomeHeadViewContract.Presenter presenter;

    //内容
    private LinearLayout layout_unzip;
    private ImageView iv_create_dir;

    /**
     * Must be set through setOnItemListener before the user taps, since both click handlers call
     * it directly.
     */
    private SecondHeadViewListener mListener;

    public SecondHeadView(Activity context) {
        super(context);
        init(context);
    }

    public SecondHeadView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondHeadView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemListener(SecondHeadViewListener listener){

        mListener = listener;

    }

    /**
     * 初始化View
     * @param context
     */
    private void init( Activity context){

        mContext = context;
        // Inflating with this as the root attaches the children here, so initView can find them by
        // id afterwards.
        LayoutInflater.from(context).inflate(R.layout.second_fragment_head_view,this);

        presenter = new HomeHeadViewPresenter( mContext);

        initView();


    }
    private void initView(){

        layout_unzip = findViewById(R.id.layout_unzip);
        iv_create_dir = findViewById(R.id.iv_create_dir);

        // A tap anywhere on the unzip area reports onItemClick.
        layout_unzip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick();
            }
        });

        // A tap on the icon reports onCreateFileDir and passes no folder name.
        iv_create_dir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCreateFileDir();
            }
        });
    }


    /**
     * Implemented by the host, with one callback for each of the two tappable controls.
     */
    public interface SecondHeadViewListener{

       void onItemClick();
       void onCreateFileDir();

    }

}
