/*
 * Holds references to the views of a classroom screen so other code can reach them through public
 * fields instead of repeated lookups. The fields stay null until bindViews runs, and bindViews
 * needs rootView to be set first; the subclasses in this package set it in their constructors and
 * then extend bindViews with their own views. Lookups go section by section: each bar's container
 * is found from rootView, and most of its children are then searched only inside that container.
 */
package classroom.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnotra.R;

import org.tkwebrtc.SurfaceViewRenderer;

import pl.droidsonroids.gif.GifImageView;

/**
 * Has no constructor of its own, so a caller or subclass must assign rootView directly before
 * binding.
 */
public class ClassroomViewHolder {

    /**
     * Root of the inflated screen; every lookup in bindViews starts from it, either directly or
     * through a container found from it.
     */
    public View rootView;

    /**
     * Bound in the title bar section of bindViews, so it is found only when it lies inside
     * titleBarLayout.
     */
    public ImageView flipCameraButton;

    // loading
    public RelativeLayout loadingLayout;
    public ImageView loadingIcon;
    public TextView loadingText;

    // title bar
    public RelativeLayout titleBarLayout;
    public LinearLayout titleLeftLayout;
    public ImageView backIcon;
    public TextView classBeginButton;
    public TextView raiseHandButton;
    public LinearLayout timeLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public LinearLayout wifiLayout;
    public ImageView wifiIcon;
    public TextView wifiText;
    public ImageView wifiArrow;
    public LinearLayout titleRightLayout;
    public RelativeLayout memberListLayout;
    public CheckBox memberListCheckBox;
    public ImageView memberDot;
    public TextView handContentText;
    public CheckBox fileListCheckBox;
    public CheckBox toolCaseCheckBox;
    /**
     * Typed as a CheckBox, so it keeps a checked state that toggles on each tap.
     */
    public CheckBox menuButton;
    public CheckBox choosePhotoCheckBox;

    // control bar
    public RelativeLayout controlLayout;
    public RelativeLayout audioControlLayout;
    public FrameLayout audioDiskLayout;
    public GifImageView audioGifImage;
    public ImageView playPauseButton;
    public LinearLayout audioSeekLayout;
    public TextView audioNameText;
    public TextView audioTimeText;
    public SeekBar audioProgressBar;
    public ImageView volumeIcon;
    public SeekBar volumeBar;
    public LinearLayout closeMp3Layout;

    // bottom chat bar
    public RelativeLayout bottomChatLayout;
    public RelativeLayout chatButtonLayout;
    public CheckBox chatCheckBox;
    public TextView unreadCountText;
    public ImageView openInputButton;
    public CheckBox banChatCheckBox;
    public ListView chatListView;

    // full screen video
    public RelativeLayout fullscreenVideoLayout;
    public SurfaceViewRenderer fullscreenVideoView;
    public ImageView fullscreenBackgroundIcon;
    public ImageView fullscreenBackIcon;
    public RelativeLayout fullscreenBackgroundLayout;
    public TextView inBackText;

    // play back bar
    public RelativeLayout playBackLayout;
    public RelativeLayout playBackBarLayout;
    public RelativeLayout backLayout;
    public TextView backNameText;

    // tools bar
    public LinearLayout toolsLayout;
    public LinearLayout allToolsLayout;
    public ImageView toolsBottomLineIcon;
    public LinearLayout toolsTopLayout;
    public ImageView defaultToolIcon;
    public ImageView penToolIcon;
    public ImageView fontToolIcon;
    public ImageView formToolIcon;
    public ImageView eraserToolIcon;
    public ImageView topArrowsIcon;
    /**
     * Only the dividers with the ids view1, view2, view7 and view8 are held here.
     */
    public View toolsDividerView1;
    public View toolsDividerView2;
    public View toolsDividerView7;
    public View toolsDividerView8;

    // page bar
    public LinearLayout pagesLayout;
    public LinearLayout pagesInnerLayout;
    public ImageView pageLeftIcon;
    public TextView pageNumText;
    public ImageView pageRightIcon;
    public ImageView pageLargeIcon;
    public ImageView pageSmallIcon;
    public ImageView pageFullScreenIcon;
    public ImageView pageRemarkIcon;

    // remark bar
    public LinearLayout remarkLayout;
    public TextView remarkText;

    /**
     * Fills every view field except rootView, so call it only after rootView is assigned, because
     * the first lookup dereferences it. findViewById returns null when an id is missing, so a
     * missing container makes the child lookups after it throw NullPointerException, while a
     * missing leaf view just leaves its field null. The generic findViewById casts each result to
     * the field's type, so a layout element of another class throws ClassCastException. Calling it
     * again rebinds all the fields from the current rootView.
     */
    public void bindViews() {
        // loading
        loadingLayout = rootView.findViewById(R.id.re_laoding);
        // Searched inside loadingLayout only, so these views must be its descendants.
        loadingIcon = loadingLayout.findViewById(R.id.loadingImageView);
        loadingText = loadingLayout.findViewById(R.id.tv_load);

        // title bar
        titleBarLayout = rootView.findViewById(R.id.title_bar);
        titleLeftLayout = titleBarLayout.findViewById(R.id.ll_top);
        backIcon = titleBarLayout.findViewById(R.id.img_back);
        classBeginButton = titleBarLayout.findViewById(R.id.txt_class_begin);
        raiseHandButton = titleBarLayout.findViewById(R.id.txt_hand_up);
        timeLayout = titleBarLayout.findViewById(R.id.lin_time);
        TextView maoText01 = titleBarLayout.findViewById(R.id.txt_mao_01);
        TextView maoText02 = titleBarLayout.findViewById(R.id.txt_mao_02);
        hourText = titleBarLayout.findViewById(R.id.txt_hour);
        minuteText = titleBarLayout.findViewById(R.id.txt_min);
        secondText = titleBarLayout.findViewById(R.id.txt_ss);
        wifiLayout = titleBarLayout.findViewById(R.id.lin_wifi);
        wifiIcon = titleBarLayout.findViewById(R.id.img_wifi);
        wifiText = titleBarLayout.findViewById(R.id.txt_wifi_status);
        wifiArrow = titleBarLayout.findViewById(R.id.img_wifi_down);
        titleRightLayout = titleBarLayout.findViewById(R.id.re_top_right);
        memberListLayout = titleBarLayout.findViewById(R.id.rl_member_list);
        memberListCheckBox = titleBarLayout.findViewById(R.id.cb_member_list);
        memberDot = titleBarLayout.findViewById(R.id.iv_hand);
        handContentText = titleBarLayout.findViewById(R.id.txt_hand_content);
        fileListCheckBox = titleBarLayout.findViewById(R.id.cb_file_person_media_list);
        toolCaseCheckBox = titleBarLayout.findViewById(R.id.cb_tool_case);
        menuButton = titleBarLayout.findViewById(R.id.cb_control);
        choosePhotoCheckBox = titleBarLayout.findViewById(R.id.cb_choose_photo);
        // Looked up inside the title bar, although the field is declared apart from the title bar
        // fields.
        flipCameraButton = titleBarLayout.findViewById(R.id.flip_camera);

        // control bar
        controlLayout = rootView.findViewById(R.id.rel_control_layout);
        // Found from rootView rather than from controlLayout, so it does not have to be nested in
        // the control bar; the play button, texts, seek bars and close layout below are searched
        // only inside it.
        audioControlLayout = rootView.findViewById(R.id.lin_audio_control);
        // Unlike their neighbours, the disk, its gif and the seek layout are found from rootView,
        // so they need not lie inside audioControlLayout.
        audioDiskLayout = rootView.findViewById(R.id.fl_play_disk);
        audioGifImage = rootView.findViewById(R.id.img_disk);
        playPauseButton = audioControlLayout.findViewById(R.id.img_play);
        audioSeekLayout = rootView.findViewById(R.id.lin_audio_seek);
        audioNameText = audioControlLayout.findViewById(R.id.txt_media_name);
        audioTimeText = audioControlLayout.findViewById(R.id.txt_media_time);
        audioProgressBar = audioControlLayout.findViewById(R.id.sek_media);
        volumeIcon = audioControlLayout.findViewById(R.id.img_media_voice);
        volumeBar = audioControlLayout.findViewById(R.id.sek_media_voice);
        closeMp3Layout = audioControlLayout.findViewById(R.id.ll_close_mp3);

        // bottom chat bar
        bottomChatLayout = rootView.findViewById(R.id.lin_bottom_chat);
        // Every chat view, including the message list, is searched within bottomChatLayout.
        chatButtonLayout = bottomChatLayout.findViewById(R.id.rl_message);
        chatCheckBox = bottomChatLayout.findViewById(R.id.cb_message);
        unreadCountText = bottomChatLayout.findViewById(R.id.tv_no_read_message_number);
        openInputButton = bottomChatLayout.findViewById(R.id.iv_open_input);
        banChatCheckBox = bottomChatLayout.findViewById(R.id.cb_choose_shut_chat);
        chatListView = bottomChatLayout.findViewById(R.id.lv_chat);

        // full screen video
        fullscreenVideoLayout = rootView.findViewById(R.id.rel_fullscreen_videoitem);
        // The video renderer is only looked up here and is not initialised by this class.
        fullscreenVideoView = fullscreenVideoLayout.findViewById(R.id.fullscreen_sf_video);
        fullscreenBackgroundIcon = fullscreenVideoLayout.findViewById(R.id.fullscreen_bg_video_back);
        fullscreenBackIcon = fullscreenVideoLayout.findViewById(R.id.fullscreen_img_video_back);
        fullscreenBackgroundLayout = fullscreenVideoLayout.findViewById(R.id.re_suf_background);
        inBackText = fullscreenVideoLayout.findViewById(R.id.tv_inback);

        // play back bar
        playBackLayout = rootView.findViewById(R.id.re_play_back);
        // Found from rootView, so the bar need not sit inside playBackLayout; its two children are
        // searched within the bar itself.
        playBackBarLayout = rootView.findViewById(R.id.rel_play_back_bar);
        backLayout = playBackBarLayout.findViewById(R.id.re_back);
        backNameText = playBackBarLayout.findViewById(R.id.tv_back_name);

        // tools bar
        toolsLayout = rootView.findViewById(R.id.tools_include);
        // Each tool view is searched inside toolsLayout, so that container must be present for any
        // of them to bind.
        allToolsLayout = toolsLayout.findViewById(R.id.ll_tools_all);
        toolsBottomLineIcon = toolsLayout.findViewById(R.id.tools_bottom_line);
        toolsTopLayout = toolsLayout.findViewById(R.id.tools_top);
        defaultToolIcon = toolsLayout.findViewById(R.id.tool_default);
        penToolIcon = toolsLayout.findViewById(R.id.tools_pen);
        fontToolIcon = toolsLayout.findViewById(R.id.tools_font);
        formToolIcon = toolsLayout.findViewById(R.id.tools_form);
        eraserToolIcon = toolsLayout.findViewById(R.id.tools_eraser);
        topArrowsIcon = toolsLayout.findViewById(R.id.iv_top_arrows);
        toolsDividerView1 = toolsLayout.findViewById(R.id.view1);
        toolsDividerView2 = toolsLayout.findViewById(R.id.view2);
        toolsDividerView7 = toolsLayout.findViewById(R.id.view7);
        toolsDividerView8 = toolsLayout.findViewById(R.id.view8);

        // page bar
        pagesLayout = rootView.findViewById(R.id.pages_include_ll);
        // The inner page layout is found from rootView rather than from pagesLayout, and the page
        // buttons below are searched within it.
        pagesInnerLayout = rootView.findViewById(R.id.pages_include);
        pageLeftIcon = pagesInnerLayout.findViewById(R.id.page_iv_left);
        pageNumText = pagesInnerLayout.findViewById(R.id.page_tv_nums);
        pageRightIcon = pagesInnerLayout.findViewById(R.id.page_iv_right);
        pageLargeIcon = pagesInnerLayout.findViewById(R.id.page_iv_large);
        pageSmallIcon = pagesInnerLayout.findViewById(R.id.page_iv_small);
        pageFullScreenIcon = pagesInnerLayout.findViewById(R.id.page_iv_full_screen);
        pageRemarkIcon = pagesInnerLayout.findViewById(R.id.page_iv_remark);

        // remark bar
        remarkLayout = rootView.findViewById(R.id.remark_ll);
        // Found from rootView, not from remarkLayout, so it binds even when the remark container
        // is absent.
        remarkText = rootView.findViewById(R.id.remark_tv);
    }
}
