/*
 * Turns an inflated layout's root view into its generated binding object. getDataBinder switches
 * on the layout id, then compares the root's tag with each variant tag that layout has and builds
 * the matching binding. An id with no case gives null, while a known id whose tag matches no
 * variant throws, so the layout id and the view must come from the same inflation.
 */
package com.selriren.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.databinding.CartItemBookBindingImpl;
import com.selriren.android.databinding.FragmentChatBindingImpl;
import com.selriren.android.databinding.FragmentLivePollBindingImpl;
import com.selriren.android.databinding.FragmentLivePollBindingSw600dpImpl;
import com.selriren.android.databinding.FragmentLivePollBindingSw720dpImpl;
import com.selriren.android.databinding.FragmentPdfBindingImpl;
import com.selriren.android.databinding.FragmentPublishLivePollBindingImpl;
import com.selriren.android.databinding.ItemPollBindingSw720dpImpl;
import com.selriren.android.databinding.StudentListBindingImpl;
import com.selriren.android.databinding.SupportDataBindingImpl;

/**
 * Picks the binding class of a data-binding layout. The root of each such layout carries the tag
 * "layout[-qualifier]/<name>_0", which names the variant that was inflated.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Example: fragment_live_poll inflated from the sw600dp folder carries the tag
     * layout-sw600dp/fragment_live_poll_0 and gets FragmentLivePollBindingSw600dpImpl. A null tag
     * matches nothing, because equals is called on the literal, not on the tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.cart_item_book:
                if ("layout/cart_item_book_0".equals(tag)) return new CartItemBookBindingImpl(component, view);
                break;
            case R.layout.fragment_chat:
                if ("layout/fragment_chat_0".equals(tag)) return new FragmentChatBindingImpl(component, view);
                break;
            case R.layout.fragment_live_poll:
                if ("layout/fragment_live_poll_0".equals(tag)) return new FragmentLivePollBindingImpl(component, view);
                if ("layout-sw600dp/fragment_live_poll_0".equals(tag)) return new FragmentLivePollBindingSw600dpImpl(component, view);
                if ("layout-sw720dp/fragment_live_poll_0".equals(tag)) return new FragmentLivePollBindingSw720dpImpl(component, view);
                break;
            case R.layout.fragment_pdf:
                if ("layout/fragment_pdf_0".equals(tag)) return new FragmentPdfBindingImpl(component, view);
                break;
            case R.layout.fragment_publish_live_poll:
                if ("layout/fragment_publish_live_poll_0".equals(tag)) return new FragmentPublishLivePollBindingImpl(component, view);
                break;
            // item_poll has only a sw720dp variant here, so an item_poll root inflated from any
            // other folder falls through to the exception below.
            case R.layout.item_poll:
                if ("layout-sw720dp/item_poll_0".equals(tag)) return new ItemPollBindingSw720dpImpl(component, view);
                break;
            case R.layout.student_list:
                if ("layout/student_list_0".equals(tag)) return new StudentListBindingImpl(component, view);
                break;
            case R.layout.support_data:
                if ("layout/support_data_0".equals(tag)) return new SupportDataBindingImpl(component, view);
                break;
            // For ids this mapper has no case for, the answer is null, not an exception; only a
            // tag mismatch on a known id throws.
            default:
                return null;
        }
        // Reached only through a break, that is, a known layout whose tag matched none of its
        // variants. The message names the layout's resource entry and the tag that was received.
        throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
                + " is invalid. Received: " + tag);
    }
}
