/*
 * Adapts a three-argument tile-tap callback to the parent adapter. The constructor wraps
 * onButtonClicked4 in a lambda and hands it to SingleStudyAdapter, so each tile tap the parent
 * reports reaches onTitleClicked4 with the same card, list and position.
 */
package com.selriren.android.Courses.Adapter;

import android.app.Activity;

import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.Overview.OverviewData;

import java.util.ArrayList;
import java.util.List;

/**
 * The course detail list of the theme-8 ("display_locked") layout: the same header and rows as
 * SingleStudyAdapter, with tile taps reported through onButtonClicked4.
 */
public class SingleStudyAdapter4 extends SingleStudyAdapter {

    public interface onButtonClicked4 {
        /**
         * Receives, unchanged and in the same order, the three values that the parent adapter
         * passes to its own callback.
         */
        void onTitleClicked4(TilesItem cards, List<TilesItem> tiles, int tilesPos);
    }

    public SingleStudyAdapter4(Activity activity, CourseDetail courseDetail, ExamPrepItem examPrepItem, OverviewData overviewData,
                               ArrayList<Courselist> courselists, ArrayList<FaqData> faqData, onButtonClicked4 buttonClicked4,
                               String parentId, boolean isCombo, String isSkip, int tilePos, String tileId, String tileType,
                               String revertApi) {
        // The lambda reads buttonClicked4 only when a tap happens, not here. tilePos goes to the
        // parent as is.
        super(activity, courseDetail, examPrepItem, overviewData, courselists, faqData,
                (cards, tiles, position) -> buttonClicked4.onTitleClicked4(cards, tiles, position), null, null, tilePos);
    }
}
