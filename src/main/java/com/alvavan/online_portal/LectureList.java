/*
 * Reuses MCQList's listing and tap-to-open flow, overriding only node(), so the Type extra is
 * ignored.
 */
package com.alvavan.online_portal;

/**
 * Lists the subject's lectures, the "Lectures" node under Class/Program/Semester/Subject, as
 * MCQList lists MCQs and notes.
 */
public class LectureList extends MCQList {

    @Override
    protected String node() {
        return "Lectures";
    }
}
