package app.classroom.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * The views of the one-to-one classroom screen (tk_activity_one_to_one), looked up once.
 */
public class ClassroomViews {
    public RelativeLayout rootLayout;
    public View topView;
    public RelativeLayout titleBar;
    public View titleBarCover;
    public View titleLeftLayout;
    public View titleRightLayout;
    public ImageView backButton;
    public TextView classBeginButton;
    public TextView raiseHandButton;
    public View classTimeLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public View wifiLayout;
    public ImageView wifiIcon;
    public TextView wifiText;
    public ImageView wifiArrow;
    public View memberListLayout;
    public CheckBox memberListCheckBox;
    public ImageView memberDot;
    public CheckBox fileListCheckBox;
    public CheckBox toolCaseCheckBox;
    public CheckBox menuButton;
    public CheckBox choosePhotoCheckBox;
    public ImageView flipCameraButton;
    public ImageView settingsButton;
    public TextView roomNameText;
    public View loadingLayout;
    public TextView loadingText;
    public RelativeLayout audioControlLayout;
    public View audioDiskLayout;
    public GifImageView audioGifImage;
    public ImageView playPauseButton;
    public TextView audioNameText;
    public TextView audioTimeText;
    public SeekBar audioProgressBar;
    public ImageView volumeIcon;
    public SeekBar volumeBar;
    public View closeAudioButton;
    public View chatLayout;
    public View chatButtonLayout;
    public CheckBox chatCheckBox;
    public TextView unreadCountText;
    public View unreadDot;
    public ImageView openInputButton;
    public CheckBox banChatCheckBox;
    public ListView chatListView;
    public View playbackBar;
    public ViewGroup whiteboardLayout;
    public LinearLayout videoItemsLayout;
    public RelativeLayout contentLayout;
    public ViewGroup movieContainer;
    public SurfaceViewRenderer publishRenderer;
    public RelativeLayout publishLayout;
    public ImageView publishBackground;
    public View publishMask;

    public ClassroomViews(View root) {
        rootLayout = root.findViewById(R.id.rel_parent);
        topView = root.findViewById(R.id.title_bar);
        titleBar = root.findViewById(R.id.title_bar);
        titleBarCover = root.findViewById(R.id.title_bar_cover);
        titleLeftLayout = root.findViewById(R.id.ll_top);
        titleRightLayout = root.findViewById(R.id.re_top_right);
        backButton = root.findViewById(R.id.img_back);
        classBeginButton = root.findViewById(R.id.txt_class_begin);
        raiseHandButton = root.findViewById(R.id.txt_hand_up);
        classTimeLayout = root.findViewById(R.id.lin_time);
        hourText = root.findViewById(R.id.txt_hour);
        minuteText = root.findViewById(R.id.txt_min);
        secondText = root.findViewById(R.id.txt_ss);
        wifiLayout = root.findViewById(R.id.lin_wifi);
        wifiIcon = root.findViewById(R.id.img_wifi);
        wifiText = root.findViewById(R.id.txt_wifi_status);
        wifiArrow = root.findViewById(R.id.img_wifi_down);
        memberListLayout = root.findViewById(R.id.rl_member_list);
        memberListCheckBox = root.findViewById(R.id.cb_member_list);
        memberDot = root.findViewById(R.id.iv_hand);
        fileListCheckBox = root.findViewById(R.id.cb_file_person_media_list);
        toolCaseCheckBox = root.findViewById(R.id.cb_tool_case);
        menuButton = root.findViewById(R.id.cb_control);
        choosePhotoCheckBox = root.findViewById(R.id.cb_choose_photo);
        flipCameraButton = root.findViewById(R.id.flip_camera);
        settingsButton = root.findViewById(R.id.iv_settings);
        roomNameText = root.findViewById(R.id.txt_room_name);
        loadingLayout = root.findViewById(R.id.re_laoding);
        loadingText = root.findViewById(R.id.tv_load);
        audioControlLayout = root.findViewById(R.id.lin_audio_control);
        audioDiskLayout = root.findViewById(R.id.fl_play_disk);
        audioGifImage = root.findViewById(R.id.img_disk);
        playPauseButton = root.findViewById(R.id.img_play);
        audioNameText = root.findViewById(R.id.txt_media_name);
        audioTimeText = root.findViewById(R.id.txt_media_time);
        audioProgressBar = root.findViewById(R.id.sek_media);
        volumeIcon = root.findViewById(R.id.img_media_voice);
        volumeBar = root.findViewById(R.id.sek_media_voice);
        closeAudioButton = root.findViewById(R.id.ll_close_mp3);
        chatLayout = root.findViewById(R.id.lin_bottom_chat);
        chatButtonLayout = root.findViewById(R.id.rl_message);
        chatCheckBox = root.findViewById(R.id.cb_message);
        unreadCountText = root.findViewById(R.id.tv_no_read_message_number);
        unreadDot = root.findViewById(R.id.rl_unread_dot);
        openInputButton = root.findViewById(R.id.iv_open_input);
        banChatCheckBox = root.findViewById(R.id.cb_choose_shut_chat);
        chatListView = root.findViewById(R.id.lv_chat);
        playbackBar = root.findViewById(R.id.rel_play_back_bar);
        whiteboardLayout = root.findViewById(R.id.ll_wb_container);
        videoItemsLayout = root.findViewById(R.id.ll_video_items);
        contentLayout = root.findViewById(R.id.rl_web);
        movieContainer = root.findViewById(R.id.video_container);
        publishRenderer = root.findViewById(R.id.sf_publish);
        publishLayout = root.findViewById(R.id.rel_publish);
        publishBackground = root.findViewById(R.id.img_publish_back);
        publishMask = root.findViewById(R.id.view_publish_mask);
    }
}
