/*
 * Checks that SupportAdapter and tileAdapter show the right block of a chat row for each message
 * type and fill it with the right text. rows() builds one Model per type, with texts naming the
 * type. Both row() helpers bind a position into a holder, fresh or reused, so the tests can
 * inspect the bound view.
 */
package com.selriren.android.Support;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;
import com.selriren.android.Support.adapters.SupportAdapter;
import com.selriren.android.Support.adapters.tileAdapter;
import com.selriren.android.Support.datamodel.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportAdaptersTest {
    /**
     * Types 0 to 6 and 9, one row each; the index into this array is also the adapter position.
     */
    private static final String[] TYPES = {"0", "1", "2", "3", "4", "5", "6", "9"};

    private static List<Model> rows() {
        List<Model> rows = new ArrayList<>();
        for (String type : TYPES) {
            // A row of type T carries "user says T" and "admin says T", so a wrong text in an
            // assertion points to the row it came from.
            rows.add(new Model(type, "student", 0, 0, 0, 0, 0, 0, 0, 0, "you", "user says " + type, null, null, null, null,
                    "admin", "admin says " + type, null, null, null, null));
        }
        return rows;
    }

    /** Binds row i into a fresh holder and returns its view. */
    private static View row(RecyclerView.Adapter adapter, int i) {
        // Every holder is made with view type 0, so both adapters are tested on one layout whose
        // blocks are shown or hidden per row.
        return row(adapter, adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0), i);
    }

    /** Binds row i into the given (recycled) holder and returns its view. */
    private static View row(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i) {
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void supportAdapterPicksLeftOrRightMessage() {
        SupportAdapter adapter = new SupportAdapter(RuntimeEnvironment.getApplication(), rows());
        // Expected side per position: types 0, 1 and 5 on the left; types 2, 3, 4, 6 and 9 on the
        // right.
        String[] side = {"L", "L", "R", "R", "R", "L", "R", "R"};
        // One holder is rebound for every type, so a block left visible by the previous row fails
        // the next check.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < TYPES.length; i++) {
            View v = row(adapter, recycled, i);
            boolean left = side[i].equals("L");
            assertEquals(TYPES[i], left ? View.VISIBLE : View.GONE, v.findViewById(R.id.LH_LinearLayout_Message).getVisibility());
            assertEquals(TYPES[i], left ? View.GONE : View.VISIBLE, v.findViewById(R.id.RH_LinearLayout_Message).getVisibility());
        }
        // A left-hand row shows the user text in adminTextDetailL; a right-hand row shows the
        // admin text in userTextDetailR.
        assertEquals("user says 0", ((TextView) row(adapter, 0).findViewById(R.id.adminTextDetailL)).getText().toString());
        assertEquals("admin says 2", ((TextView) row(adapter, 2).findViewById(R.id.userTextDetailR)).getText().toString());
        // Binding row 0 and then row 1 into the same holder checks that the new text replaces the
        // old one rather than keeping it.
        row(adapter, recycled, 0);
        assertEquals("user says 1", ((TextView) row(adapter, recycled, 1).findViewById(R.id.adminTextDetailL)).getText().toString());
        row(adapter, recycled, 2);
        assertEquals("admin says 3", ((TextView) row(adapter, recycled, 3).findViewById(R.id.userTextDetailR)).getText().toString());
    }

    @Test
    public void tileAdapterShowsTheBlockOfEachType() {
        tileAdapter adapter = new tileAdapter(RuntimeEnvironment.getApplication(), rows());
        // The one block expected visible per type, at the same index as in TYPES; type 1 and type
        // 9, for example, both show RH_LinearLayout_Video.
        int[] block = {R.id.LH_LinearLayout_Message, R.id.RH_LinearLayout_Video, R.id.RH_LinearLayout_Message,
                R.id.LH_LinearLayout_Image, R.id.LH_LinearLayout_Video, R.id.LH_LinearLayout_PDF,
                R.id.LH_LinearLayout_Audio, R.id.RH_LinearLayout_Video};
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < TYPES.length; i++) {
            View v = row(adapter, recycled, i);
            for (int id : new int[]{R.id.LH_LinearLayout_Message, R.id.LH_LinearLayout_Image, R.id.LH_LinearLayout_Video,
                    R.id.LH_LinearLayout_PDF, R.id.LH_LinearLayout_Audio, R.id.RH_LinearLayout_Message, R.id.RH_LinearLayout_Video}) {
                // Every other listed block must be GONE, so exactly one of the seven is visible
                // per row.
                assertEquals(TYPES[i], id == block[i] ? View.VISIBLE : View.GONE, v.findViewById(id).getVisibility());
            }
        }
        assertEquals("user says 0", ((TextView) row(adapter, 0).findViewById(R.id.adminTextDetailL)).getText().toString());
        assertEquals("admin says 2", ((TextView) row(adapter, 2).findViewById(R.id.userTextDetailR)).getText().toString());
    }
}
