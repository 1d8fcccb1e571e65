/*
 * Names the shared-preference keys for score, level, hints, play counts, login and push state,
 * nickname, tutorial progress and bonus progress.
 */
package net.syvetor.game.wordwars.helper;

public interface SharedKeys {

    //shared pref
    String SCORE = "score";
    String LEVEL = "level";
    String HINT = "hint";
    String PLAYED_COUNT = "played_count";
    String FIRST_RUN = "first_run";
    String HINT_FOR_HINT = "hint_for_hint";
    String RATE_CLICKED = "rate_clicked";

    String AUTO_LOGIN_STATE = "auto_login_state";
    String SEND_PUSH_ID = "send_push_id";
    String FIREBASE_UID = "fireBase_uid";

    String FOUND_COUNT = "found_count";
    String NICK_NAME = "nick_name";

    String TUTORIAL_DONE = "tutorial_done";

    /**
     * The 111 and 222 match the word sizes Dictionary maps to the job and country word files.
     */
    String BONUS_111_DONE = "bonus_111_done";
    String FOUND_BONUS_111_COUNT = "bonus_111_count";
    String BONUS_222_DONE = "bonus_222_done";
    String FOUND_BONUS_222_COUNT = "bonus_222_count";

}
