/*
 * Holds one note's title and body as mapped from a Firestore document; the empty constructor lets
 * toObject build it, and NoteID is filled in afterwards from the document id.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.Notes;

public class Notes {
    private String NoteID;
    private String Title;
    private String Note;

    public Notes(String title, String note) {

        Title = title;
        Note = note;
    }

    Notes() {
    }

    public String getNoteID() {
        return NoteID;

    }

    public void setNoteID(String noteID) {
        NoteID = noteID;
    }

    public String getTitle() {
        return Title;
    }

    public String getNote() {
        return Note;
    }
}
