/*
 * Checks that generated view-binding and data-binding classes inflate their layouts and fill every
 * public view field. Each class is reached through its static inflate(LayoutInflater) by
 * reflection, and assertAllViews walks the class chain to check the fields. The second test sets
 * the sw720dp qualifier, so the classes returned are the large-screen implementations.
 */
package com.selriren.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.example.billinglibrary.databinding.ActivityMainBillBinding;
import com.selriren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Each call builds and sets up a fresh AppCompatActivity and returns its inflater, which gives
     * inflated views a themed context.
     */
    private static LayoutInflater inflater() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
    }

    /** Every public view field of the binding (and its data-binding base) is set. */
    private static void assertAllViews(Object binding) throws Exception {
        // Climbs from the runtime class through its superclasses and stops at ViewDataBinding or
        // Object. This checks both an Impl subclass and the abstract binding that declares the
        // view fields. Only public fields whose type is a View are read, and a null field is
        // reported as class.field in the failure message.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                    assertNotNull(c.getSimpleName() + "." + f.getName(), f.get(binding));
                }
            }
        }
    }

    @Test
    public void eachBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        LayoutInflater inflater = inflater();
        Class<?>[] bindings = {ExamPrepHeaderTheme2Binding.class, ExamPrepHeaderTheme2BookBinding.class,
                ItemPollNextToppersBinding.class, LeaderboardPollBinding.class, SingleItemBannerBinding.class,
                SingleItemTilesTheme2Binding.class, TileRecyclerBinding.class, ActivityMainBillBinding.class,
                FragmentChatBinding.class, FragmentPdfBinding.class, FragmentPublishLivePollBinding.class,
                StudentListBinding.class, SupportDataBinding.class, ActivityPurchaseBinding.class,
                FragmentLoginWithOtpBinding.class};
        for (Class<?> c : bindings) {
            // inflate is static, so invoke gets null as its receiver.
            Object binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(c.getSimpleName(), c.isInstance(binding));
            assertAllViews(binding);
            // Right after inflate, a data binding has pending bindings; executing them clears the
            // flag. The root view's tag holds the binding itself.
            if (binding instanceof ViewDataBinding) {
                ViewDataBinding data = (ViewDataBinding) binding;
                assertTrue(data.hasPendingBindings());
                data.executePendingBindings();
                assertFalse(data.hasPendingBindings());
                assertEquals(data, data.getRoot().getTag());
            } else {
                assertNotNull(((ViewBinding) binding).getRoot());
            }
        }
        // item_pdf has no data-binding layout, so DataBindingUtil returns null rather than
        // throwing.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.item_pdf, null, false)); // not a data-binding layout
        try {
            // An empty FrameLayout contains none of the layout's views. bind therefore throws a
            // NullPointerException whose message ends with the resource name of the missing
            // bannerIV.
            SingleItemBannerBinding.bind(new FrameLayout(inflater.getContext()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/bannerIV"));
        }
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void livePollAndPollItemSw720dpVariants() throws Exception {
        // With attachToParent set to true, the root is added to this FrameLayout, which the parent
        // check confirms.
        FrameLayout parent = new FrameLayout(inflater().getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater(), R.layout.fragment_live_poll, parent, true);
        // The sw720dp qualifier makes the large-screen variant of the layout inflate, so the
        // generated Sw720dpImpl class is returned.
        assertEquals(FragmentLivePollBindingSw720dpImpl.class, binding.getClass());
        assertEquals(parent, binding.getRoot().getParent());
        assertAllViews(binding);
        ViewDataBinding item = DataBindingUtil.inflate(inflater(), R.layout.item_poll, null, false);
        assertEquals(ItemPollBindingSw720dpImpl.class, item.getClass());
        assertAllViews(item);
    }
}
