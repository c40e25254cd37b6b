/*
 * Holds the relative request paths that UserCenterService passes to its GET annotations.
 */
package com.app.module_center_user.api.api;

public interface Api {
    String USER_INFO = "/api.php/provide/user_info";

    String USER_CENTER_FEEDBACK_TYPE = "/api.php/provide/book_type";
    String USER_CENTER_SAVE_FEEDBACK_TYPE = "/api.php/provide/save_book";

    String USER_CENTER_ADVERT = "/api.php/provide/advert";

}
