/*
 * Builds and shows a popup, anchored at the bottom right, with two tabs: course documents and
 * media. Each tab has an expandable list with time, type and name sort headers. initView inflates
 * the layout and wires the listeners. show then creates a PopupWindow, fills both adapters from
 * WhiteBoradConfig, applies a default time sort and starts reporting dismissal and touches. The
 * three sort helpers reorder the lists they are given in place, keep a file id 0 entry at the top,
 * and pass the result to the document adapter (flag 0) or the media adapter (any other flag).
 * Integer state fields per header choose the direction of the next click. Photo buttons and
 * dismissal are forwarded to a PopupListener.
 */
package app.calvanor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.adapter.FileExpandableListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.TKRoomManager;
import app.classroom.adapter.MediaListAdapter;
import app.edu.comparator.NameSortComparator;
import app.edu.comparator.TimeSortComparator;
import app.edu.comparator.TypeSortComparator;
import app.classroom.manage.RoleChecker;
import app.classroom.tools.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for the two tab headers and the two photo buttons. The sort headers
 * use their own anonymous listeners.
 */
public class CourseFilePopup implements View.OnClickListener {

    public Activity activity;
    public PopupWindow popupWindow;
    public View popupView;
    // 全部课件视图
    public LinearLayout courseLibraryTab;
    public LinearLayout mediaTab;
    public TextView courseLibraryText;
    public TextView mediaText;
    public View courseLibraryPoint;
    public View mediaPoint;

    public RelativeLayout courseListLayout;
    public RelativeLayout mediaListLayout;
    public LinearLayout tempLayout;

    public TextView mediaTimeSortText;
    public TextView mediaTypeSortText;
    public TextView mediaNameSortText;
    public ImageView mediaTimeSortIcon;
    public ImageView mediaTypeSortIcon;
    public ImageView mediaNameSortIcon;
    /**
     * Media header states: 1 or 2 picks which direction the next click sorts, and each click flips
     * it. Any other value, such as the initial 0 for time, falls to the default branch and does no
     * sort. Clicking one header resets the other two to 1.
     */
    public int mediaTimeSortState = 0;
    public int mediaTypeSortState = 1;
    public int mediaNameSortState = 1;

    /**
     * The course document list and its adapter. The adapter exists from construction, but it is
     * only attached to this list in show.
     */
    public ExpandableListView courseDataList;
    public FileExpandableListAdapter docAdapter;// 课件数据适配器
    public TextView courseTimeSortText;
    public TextView courseTypeSortText;
    public TextView courseNameSortText;
    public ImageView courseTimeSortIcon;
    public ImageView courseTypeSortIcon;
    public ImageView courseNameSortIcon;
    /**
     * Course header states, with the same meaning as the media ones. Time starts at 0, so a time
     * click does nothing until show sets it to 2.
     */
    public int courseTimeSortState = 0;
    public int courseTypeSortState = 1;
    public int courseNameSortState = 1;

    /**
     * Optional callback target. Every call site checks it for null, so leaving it unset just
     * silences the callbacks.
     */
    public PopupListener listener;
    /**
     * Rewritten by the touch interceptor on every touch the popup window intercepts. It holds
     * whether that touch fell on the anchor view passed to show.
     */
    public boolean touchedInside;

    public ExpandableListView mediaDataList;
    public MediaListAdapter mediaAdapter;

    /**
     * The adapters are created here rather than in initView, so getDocAdapter and getMediaAdapter
     * return non-null objects even before the popup has been built or shown.
     */
    public CourseFilePopup(Activity activity) {
        this.activity = activity;
        docAdapter = new FileExpandableListAdapter(activity);
        mediaAdapter = new MediaListAdapter(activity);
    }

    /**
     * Routes by view id: the two photo ids go to the listener and the two tab ids switch tabs. The
     * tracking call at the end runs for every click, whatever the id.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.popup_take_photo) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        } else if (v.getId() == R.id.popup_choose_photo) {
            if (listener != null) {
                listener.onChoosePhoto();
            }
        }else if((v.getId() == R.id.ll_course_library)){
            selectTab(true);
        }else if((v.getId() == R.id.ll_media)){
            selectTab(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 初始化弹窗视图
     */
    public void initView() {
        // popupWindow is only assigned in show, after initView has run. So once a window exists
        // the inflated views are reused, while repeated calls before the first show would each
        // inflate a new layout.
        if (popupWindow != null) {
            return;
        }
        View popView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_course_popupwindow, null);

        ScreenScale.scaleView(popView, "CalvaNorWindowUtils");
        courseLibraryTab = (LinearLayout) popView.findViewById(R.id.ll_course_library);
        mediaTab = (LinearLayout) popView.findViewById(R.id.ll_media);
        courseLibraryText = popView.findViewById(R.id.tv_courselibrary_name);
        mediaText = popView.findViewById(R.id.tv_media_name);
        courseLibraryPoint = popView.findViewById(R.id.view_courselibrary_point);
        mediaPoint = popView.findViewById(R.id.view_media_point);

        courseLibraryTab.setOnClickListener(this);
        mediaTab.setOnClickListener(this);

        courseListLayout = popView.findViewById(R.id.ll_course_list);
        mediaListLayout = popView.findViewById(R.id.ll_media_list);
        tempLayout = popView.findViewById(R.id.ll_temp);
        // When the local user's role value is 4, the first ll_temp view found in the popup is
        // hidden.
        if (TKRoomManager.getInstance().getMySelf().role == 4) {
            tempLayout.setVisibility(View.GONE);
        }

        /*初始化课件*/
        LinearLayout courseTitleLayout = (LinearLayout) popView.findViewById(R.id.popup_file_title_layout);
        courseTimeSortIcon = (ImageView) courseTitleLayout.findViewById(R.id.iv_time_sort);
        courseTypeSortIcon = (ImageView) courseTitleLayout.findViewById(R.id.iv_type_sort);
        courseNameSortIcon = (ImageView) courseTitleLayout.findViewById(R.id.iv_name_sort);
        courseTimeSortText = (TextView) courseTitleLayout.findViewById(R.id.txt_time_sort);
        courseTypeSortText = (TextView) courseTitleLayout.findViewById(R.id.txt_type_sort);
        courseNameSortText = (TextView) courseTitleLayout.findViewById(R.id.txt_name_sort);
        LinearLayout courseTimeSortLayout = (LinearLayout) courseTitleLayout.findViewById(R.id.ll_time_sort);
        LinearLayout courseTypeSortLayout = (LinearLayout) courseTitleLayout.findViewById(R.id.ll_type_sort);
        LinearLayout courseNameSortLayout = (LinearLayout) courseTitleLayout.findViewById(R.id.ll_name_sort);

        // Trace after show, where the state is 2: the first click calls sortByTime(true) and shows
        // the up icon, leaving state 1. The next click calls sortByTime(false) with the down icon,
        // back to state 2. Type and name reset to 1 with blank icons, so switching to them always
        // starts at their case 1.
        courseTimeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                switch (courseTimeSortState) {
                    case 1:
                        sortByTime(false, docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseTimeSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        courseTimeSortState = 2;
                        break;
                    case 2:
                        sortByTime(true,docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseTimeSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        courseTimeSortState = 1;
                        break;
                    default:
                        break;
                }
                // Resetting the other two states means their next click always takes case 1,
                // whatever they showed before.
                courseTypeSortState = 1;
                courseNameSortState = 1;

                courseTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseTypeSortText.setTextColor(Color.WHITE);
                courseNameSortText.setTextColor(Color.WHITE);
                courseNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
                courseTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The type column passes true from state 1 and false from state 2. That is the reverse of
        // the time column for the same icon, so the arrow shown is tied to the state, not to the
        // boolean.
        courseTypeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                switch (courseTypeSortState) {
                    case 1:
                        sortByType(true,docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseTypeSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        courseTypeSortState = 2;
                        break;
                    case 2:
                        sortByType(false,docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseTypeSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        courseTypeSortState = 1;
                        break;
                    default:
                        break;
                }
                courseTimeSortState = 1;
                courseNameSortState = 1;

                courseTimeSortText.setTextColor(Color.WHITE);
                courseTypeSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseNameSortText.setTextColor(Color.WHITE);
                courseTimeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                courseNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Same toggle as the type column but with the name comparator. Time and type are reset,
        // and their labels go back to plain white.
        courseNameSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                switch (courseNameSortState) {
                    case 1:
                        sortByName(true,docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseNameSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        courseNameSortState = 2;
                        break;
                    case 2:
                        sortByName(false,docAdapter.getClassList(), docAdapter.getAdminList(), 0);
                        courseNameSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        courseNameSortState = 1;
                        break;
                    default:
                        break;
                }
                courseTimeSortState = 1;
                courseTypeSortState = 1;

                courseTimeSortText.setTextColor(Color.WHITE);
                courseTypeSortText.setTextColor(Color.WHITE);
                courseNameSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseTimeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                courseTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /*初始化媒体*/
        LinearLayout mediaTitleLayout = (LinearLayout) popView.findViewById(R.id.popup_media_title_layout);
        mediaTimeSortIcon = (ImageView) mediaTitleLayout.findViewById(R.id.iv_time_sort);
        mediaTypeSortIcon = (ImageView) mediaTitleLayout.findViewById(R.id.iv_type_sort);
        mediaNameSortIcon = (ImageView) mediaTitleLayout.findViewById(R.id.iv_name_sort);
        LinearLayout mediaTimeSortLayout = (LinearLayout) mediaTitleLayout.findViewById(R.id.ll_time_sort);
        LinearLayout mediaTypeSortLayout = (LinearLayout) mediaTitleLayout.findViewById(R.id.ll_type_sort);
        LinearLayout mediaNameSortLayout = (LinearLayout) mediaTitleLayout.findViewById(R.id.ll_name_sort);
        // This header's ll_temp is made INVISIBLE rather than GONE, so it still takes up its
        // layout space while showing nothing.
        View tempLayout2 = mediaTitleLayout.findViewById(R.id.ll_temp);
        tempLayout2.setVisibility(View.INVISIBLE);
        mediaTimeSortText = (TextView) mediaTitleLayout.findViewById(R.id.txt_time_sort);
        mediaTypeSortText = (TextView) mediaTitleLayout.findViewById(R.id.txt_type_sort);
        mediaNameSortText = (TextView) mediaTitleLayout.findViewById(R.id.txt_name_sort);
        // Media time toggle, mirroring the course one but with flag 1 so results go to
        // mediaAdapter. Its state becomes 2 only when selectTab(false) runs. Until then it is 0
        // and a click only restyles the headers.
        mediaTimeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (mediaTimeSortState) {
                    case 1:
                        sortByTime(false, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaTimeSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        mediaTimeSortState = 2;
                        break;
                    case 2:
                        sortByTime(true, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaTimeSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        mediaTimeSortState = 1;
                        break;
                    default:
                        break;
                }
                mediaTypeSortState = 1;
                mediaNameSortState = 1;

                mediaNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
                mediaTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
                mediaTypeSortText.setTextColor(Color.WHITE);
                mediaNameSortText.setTextColor(Color.WHITE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Media type toggle: state 1 sorts with true, state 2 with false. Both reload mediaAdapter
        // through flag 1.
        mediaTypeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (mediaTypeSortState) {
                    case 1:
                        sortByType(true, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaTypeSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        mediaTypeSortState = 2;
                        break;
                    case 2:
                        sortByType(false, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaTypeSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        mediaTypeSortState = 1;
                        break;
                    default:
                        break;
                }
                mediaTimeSortState = 1;
                mediaNameSortState = 1;

                mediaNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortIcon.setImageResource(R.drawable.tk_arrange_none);

                mediaTimeSortText.setTextColor(Color.WHITE);
                mediaTypeSortText.setTextAppearance(activity, R.style.course_sort_select);
                mediaNameSortText.setTextColor(Color.WHITE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Media name toggle, with the same state flip and the same reset of the time and type
        // columns as the other headers.
        mediaNameSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (mediaNameSortState) {
                    case 1:
                        sortByName(true, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaNameSortIcon.setImageResource(R.drawable.tk_arrange_down);
                        mediaNameSortState = 2;
                        break;
                    case 2:
                        sortByName(false, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
                        mediaNameSortIcon.setImageResource(R.drawable.tk_arrange_up);
                        mediaNameSortState = 1;
                        break;
                    default:
                        break;
                }
                mediaTimeSortState = 1;
                mediaTypeSortState = 1;

                mediaTimeSortIcon.setImageResource(R.drawable.tk_arrange_none);
                mediaTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);

                mediaTimeSortText.setTextColor(Color.WHITE);
                mediaTypeSortText.setTextColor(Color.WHITE);
                mediaNameSortText.setTextAppearance(activity, R.style.course_sort_select);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        courseDataList = (ExpandableListView) popView.findViewById(R.id.lv_course_data);

        mediaDataList = (ExpandableListView) popView.findViewById(R.id.lv_media_data);

        // The photo buttons share this object's onClick, which forwards them to the listener.
        popView.findViewById(R.id.popup_take_photo).setOnClickListener(this);
        popView.findViewById(R.id.popup_choose_photo).setOnClickListener(this);

        // The course tab is selected first, and popupView is assigned only after all wiring is
        // done. show uses popupView being null as its sign that the view could not be built.
        selectTab(true);
        popupView = popView;
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public FileExpandableListAdapter getDocAdapter() {
        return docAdapter;
    }

    public MediaListAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    /**
     * 显示弹窗视图
     *
     * @param parentView 根目录视图
     * @param anchor     用于判断触摸位置的视图
     * @param width      显示宽度
     * @param height     显示高度
     */
    public void show(View parentView, final View anchor, int width, int height) {
        // initView only runs while no window exists, so the inflated view and its listeners are
        // built once and reused by later calls.
        if (popupWindow == null) {
            initView();
        }
        if (popupView == null) {
            return;
        }
        // A new PopupWindow with the given size is made on every call, and it wraps the same
        // popupView.
        popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(popupView);
        courseDataList.setAdapter(docAdapter);
        mediaDataList.setAdapter(mediaAdapter);
        // In split mode each adapter gets separate class and admin lists. Otherwise the single
        // list becomes the class list, the admin list is empty, and group 0 of both lists is
        // expanded.
        if (RoleChecker.isDocSplit()) {
            docAdapter.setData(WhiteBoradConfig.getsInstance().getClassDocList(), WhiteBoradConfig.getsInstance().getAdminDocList());
            mediaAdapter.setData(WhiteBoradConfig.getsInstance().getClassMediaList(),WhiteBoradConfig.getsInstance().getAdminmMediaList());
        } else {
            docAdapter.setData(WhiteBoradConfig.getsInstance().getDocList(), new ArrayList<>());
            mediaAdapter.setData(WhiteBoradConfig.getsInstance().getMediaList(), new ArrayList<>());
            courseDataList.expandGroup(0);
            mediaDataList.expandGroup(0);
        }

        /*初始状态，默认时间倒序排列列表*/
        sortByTime(false, docAdapter.getClassList(), docAdapter.getAdminList(), 0);
        sortByTime(false, mediaAdapter.getClassList(), mediaAdapter.getAdminList(), 1);

        courseTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
        courseTimeSortIcon.setImageResource(R.drawable.tk_arrange_down);
        courseNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
        courseTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);
        courseTimeSortState = 2;

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup does not take focus but accepts outside touches, so touches outside still
        // reach the window's touch handling.
        popupWindow.setFocusable(false);// 设置不获取焦点
        popupWindow.setOutsideTouchable(true);// 设置外部可触摸
        // 关闭时的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismiss();
                }
            }
        });
        // 记录当前触摸是否落在 anchor 上
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedInside = TimeFormatter.isTouchInView(event, anchor);
                return false;
            }
        });
        // Both adapters receive the current window. Because show makes a new window each time,
        // this has to be redone after every creation.
        docAdapter.setPopupWindow(popupWindow);
        mediaAdapter.setPopupWindow(popupWindow);

        popupWindow.setAnimationStyle(R.style.three_popup_animation);
        // Shown in the parent view's window at the bottom right corner with no x or y offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * 按时间对列表进行排序，文件 id 为 0 的文档固定在首位
     *
     * @param pattern 排序方向
     */
    public final void sortByTime(Boolean pattern, List<ShareDoc> classDocList, List<ShareDoc> adminDocList, int flag) {
        TimeSortComparator comparator = new TimeSortComparator();
        comparator.setOrder(pattern);
        if (classDocList.size() > 0) {
            ShareDoc doc = null;
            for (int i = classDocList.size() - 1; i >= 0; i--) {
                if (classDocList.get(i).getFileid() == 0) {
                    doc = classDocList.get(i);
                    classDocList.remove(i);
                }
            }
            Collections.sort(classDocList, comparator);
            if (doc != null) {
                classDocList.add(0, doc);
            }
        }
        // Here the admin list is sorted as a whole, with no file id 0 handling. Empty lists skip
        // sorting but still reach setData.
        if (adminDocList.size() > 0) {
            Collections.sort(adminDocList, comparator);
        }
        if(flag == 0){
            docAdapter.setData(classDocList, adminDocList);
        }else{
            mediaAdapter.setData(classDocList, adminDocList);
        }
    }

    /**
     * 按类型对列表进行排序
     *
     * @param pattern 排序方向
     */
    public final void sortByType(Boolean pattern, List<ShareDoc> classDocList, List<ShareDoc> adminDocList,int flag) {
        TypeSortComparator comparator = new TypeSortComparator();
        comparator.setOrder(pattern);
        if (classDocList.size() > 0) {
            ShareDoc doc = null;
            for (int i = classDocList.size() - 1; i >= 0; i--) {
                if (classDocList.get(i).getFileid() == 0) {
                    doc = classDocList.get(i);
                    classDocList.remove(i);
                }
            }
            Collections.sort(classDocList, comparator);
            if (doc != null) {
                classDocList.add(0, doc);
            }
        }
        // The admin list gets the same treatment: remove the file id 0 entry, sort, and put it
        // back at index 0, so it also stays on top.
        if (adminDocList.size() > 0) {
            ShareDoc doc = null;
            for (int i = adminDocList.size() - 1; i >= 0; i--) {
                if (adminDocList.get(i).getFileid() == 0) {
                    doc = adminDocList.get(i);
                    adminDocList.remove(i);
                }
            }
            Collections.sort(adminDocList, comparator);
            if (doc != null) {
                adminDocList.add(0, doc);
            }
        }
        if(flag == 0){
            docAdapter.setData(classDocList, adminDocList);
        }else{
            mediaAdapter.setData(classDocList, adminDocList);
        }
    }

    /**
     * @param pattern 排序方向
     *              按名称对列表进行排序
     */
    public final void sortByName(Boolean pattern, List<ShareDoc> classDocList, List<ShareDoc> adminDocList,int flag) {
        NameSortComparator comparator = new NameSortComparator();
        comparator.setOrder(pattern);
        if (classDocList.size() > 0) {
            ShareDoc doc = null;
            for (int i = classDocList.size() - 1; i >= 0; i--) {
                if (classDocList.get(i).getFileid() == 0) {
                    doc = classDocList.get(i);
                    classDocList.remove(i);
                }
            }
            Collections.sort(classDocList, comparator);
            if (doc != null) {
                classDocList.add(0, doc);
            }
        }
        if (adminDocList.size() > 0) {
            ShareDoc doc = null;
            for (int i = adminDocList.size() - 1; i >= 0; i--) {
                if (adminDocList.get(i).getFileid() == 0) {
                    doc = adminDocList.get(i);
                    adminDocList.remove(i);
                }
            }
            Collections.sort(adminDocList, comparator);
            if (doc != null) {
                adminDocList.add(0, doc);
            }
        }
        // setData is called even when both lists were empty, so the adapter is always reloaded
        // with the lists passed in.
        if(flag == 0){
            docAdapter.setData(classDocList, adminDocList);
        }else{
            mediaAdapter.setData(classDocList, adminDocList);
        }
    }


    /**
     * Does nothing before the first show. After that it closes the latest window, whose dismiss
     * listener calls onPopupDismiss.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 选中对应tab的状态
     *
     * @param course 是否选中全部课件
     */
    public void selectTab(boolean course) {
        if (course) {
            courseLibraryTab.setBackgroundResource(R.drawable.tk_selector_library_default);
            courseLibraryPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_select);
            courseLibraryPoint.setVisibility(View.VISIBLE);
            courseLibraryText.setTextAppearance(activity, R.style.three_color_chose_number);
            mediaTab.setBackgroundResource(R.drawable.tk_selector_library_select);
            mediaPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_default);
            mediaPoint.setVisibility(View.GONE);
            mediaText.setTextAppearance(activity, R.style.course_white);
            courseListLayout.setVisibility(View.VISIBLE);
            mediaListLayout.setVisibility(View.GONE);
        } else {
            mediaTab.setBackgroundResource(R.drawable.tk_selector_library_default);
            mediaPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_select);
            mediaPoint.setVisibility(View.VISIBLE);
            mediaText.setTextAppearance(activity, R.style.three_color_chose_number);
            courseLibraryTab.setBackgroundResource(R.drawable.tk_selector_library_select);
            courseLibraryPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_default);
            courseLibraryPoint.setVisibility(View.GONE);
            courseLibraryText.setTextAppearance(activity, R.style.course_white);
            courseListLayout.setVisibility(View.GONE);
            mediaListLayout.setVisibility(View.VISIBLE);
            // This restores the same default order show applies, with the matching down icon. It
            // makes the media time header's next click take case 2.
            sortByTime(false, mediaAdapter.getClassList(), mediaAdapter.getAdminList(),1);
            mediaTimeSortIcon.setImageResource(R.drawable.tk_arrange_down);
            mediaNameSortIcon.setImageResource(R.drawable.tk_arrange_none);
            mediaTypeSortIcon.setImageResource(R.drawable.tk_arrange_none);
            mediaTimeSortState = 2;

            mediaTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
            mediaTypeSortText.setTextColor(Color.WHITE);
            mediaNameSortText.setTextColor(Color.WHITE);
        }
    }


    /**
     * Callbacks fired by the popup: onPopupDismiss from the window's dismiss listener, and the two
     * photo callbacks from onClick.
     */
    public interface PopupListener {

        void onPopupDismiss();

        void onTakePhoto();

        void onChoosePhoto();
    }
}
