/*
 * Shows two Support fragments in a bare host activity and drives them through their views.
 * PdfFragment's list is bound row by row, and CreateLivePollFragment's survey and quiz forms are
 * switched with the mode spinner while option rows are added and removed by clicks.
 */
package com.selriren.android.Support;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;
import com.selriren.android.Support.fragments.CreateLivePollFragment;
import com.selriren.android.Support.fragments.PdfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentsTest {

    /**
     * commitNow attaches the fragment before returning, so requireView() has a view, and idling
     * the main looper runs anything it posted while starting.
     */
    private static View show(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.requireView();
    }

    @Test
    public void pdfFragmentListsSixChapters() {
        RecyclerView list = show(new PdfFragment()).findViewById(R.id.recyclerViewPdf);
        // The raw cast lets the test create and bind holders itself instead of waiting for the
        // list to lay out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(6, adapter.getItemCount());
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            // Labels are 1-based: position 0 shows "Hindi Chapter 1" and position 5 shows "Hindi
            // Chapter 6".
            assertEquals("Hindi Chapter " + (i + 1), ((TextView) row.itemView.findViewById(R.id.pdf_name)).getText().toString());
        }
    }

    @Test
    public void livePollModesAndOptionRows() {
        // The form opens in survey mode with the quiz block hidden.
        View form = show(new CreateLivePollFragment());
        // The same add button serves both modes, so it is looked up once.
        View add = form.findViewById(R.id.addOption);
        assertEquals(View.VISIBLE, form.findViewById(R.id.SurveyLinear).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.QuizLinear).getVisibility());

        form.findViewById(R.id.QuizImg1).performClick(); // other mode's icon, 2 options: nothing
        // From two options, three adds show rows 3, 4 and 5; at five the add button hides, so five
        // is the most the survey allows.
        add.performClick();
        add.performClick();
        add.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.linOp5).getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        form.findViewById(R.id.SurveyImg1).performClick(); // removes the highest row
        assertEquals(View.GONE, form.findViewById(R.id.linOp5).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.linOp4).getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());

        ((Spinner) form.findViewById(R.id.modeSpinner)).setSelection(1);
        // The spinner's selection listener runs only once the main looper is idled, so the mode
        // switch is checked after that.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, form.findViewById(R.id.QuizLinear).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.SurveyLinear).getVisibility());
        // The quiz keeps its own count starting at two, so one add shows only row 3 even though
        // the survey had four.
        add.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.QuizlinOp3).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.QuizlinOp4).getVisibility());
        // The first click removes row 3.
        form.findViewById(R.id.QuizImg3).performClick();
        form.findViewById(R.id.QuizImg3).performClick(); // back at 2 options: kept
        assertEquals(View.GONE, form.findViewById(R.id.QuizlinOp3).getVisibility());

        ((Spinner) form.findViewById(R.id.modeSpinner)).setSelection(0); // survey again: its rows 3 and 4 hidden
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, form.findViewById(R.id.linOp3).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.linOp4).getVisibility());
    }
}
