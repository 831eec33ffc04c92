package com.selriren.android.Utils;

import android.text.TextUtils;

import java.util.List;

public class GenericUtils {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || value.trim().isEmpty() || value.equalsIgnoreCase("null");
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
