package com.ixvitro.app.utils;

import java.util.List;

/**
 * What Task_DetailListAdapter reports about the fields a business task asks for.
 */
public interface TaskListener {
    void onCode(Boolean isCode, String code);

    void onFile(Boolean isFile, List<String> img, int size);

    void onPhone(Boolean isPhone, String phone);
}
