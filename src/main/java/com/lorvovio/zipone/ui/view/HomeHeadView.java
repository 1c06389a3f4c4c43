/*
 * Header view with three entries, local files, pictures and videos, each reporting a
 * FileCategoryType to the host's listener. Every constructor goes through init, which inflates the
 * layout into this view, builds a presenter and wires the clicks.
 */
package com.lorvovio.zipone.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryType;

public class HomeHeadView extends RelativeLayout {

    private final String TAG =  HomeHeadView.class.getSimpleName();

    /**
     * Activity passed to the constructor, also used to build the presenter.
     */
    private Activity mContext;
    private HomeHeadViewContract.Presenter presenter;

    //内容
    private LinearLayout layout_localfile;
    private LinearLayout layout_img;
    private LinearLayout layout_video;

    /**
     * Null until setOnItemListener is called, and clicks are ignored until then.
     */
    private HomeHeadViewListener mListener;

    public HomeHeadView(Activity context) {
        super(context);
        init(context);
    }

    public HomeHeadView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeadView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemListener(HomeHeadViewListener listener){

        mListener = listener;

    }

    /**
     * 初始化View
     * @param context
     */
    private void init( Activity context){

        mContext = context;
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so it must run before initView looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.home_head_view,this);

        // Built with the same Activity as its context.
        presenter = new HomeHeadViewPresenter( mContext);

        initView();


    }
    private void initView(){

        layout_localfile = findViewById(R.id.layout_localfile);
        layout_img = findViewById(R.id.layout_img);
        layout_video = findViewById(R.id.layout_video);

        layout_localfile.setOnClickListener(viewOnclick);
        layout_img.setOnClickListener(viewOnclick);
        layout_video.setOnClickListener(viewOnclick);

    }

    /**
     * One shared listener serves all three entries and tells them apart by view id.
     */
    private OnClickListener viewOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Without a listener, the click is dropped.
            if (mListener == null)
                return;

            switch (id){

                // The local-files entry maps to the All category, which is not limited to one file
                // type.
                case R.id.layout_localfile:
                    mListener.onItemClick(FileCategoryType.All);
                    break;
                case R.id.layout_img:
                    mListener.onItemClick(FileCategoryType.Picture);
                    break;
                case R.id.layout_video:
                    mListener.onItemClick(FileCategoryType.Video);
                    break;

            }
        }
    };


    /**
     * Implemented by the host to learn which category the user picked.
     */
    public interface HomeHeadViewListener{

       void onItemClick(FileCategoryType category);

    }

}
