/*
 * Formats an EditText's text as groups of four characters separated by spaces while the user edits
 * it. beforeTextChanged records the length before an edit. onTextChanged strips spaces, inserts a
 * space after each fourth character, writes the result back and corrects the cursor for the spaces
 * it added. Both callbacks share the buffer and length fields, so onTextChanged relies on
 * beforeTextChanged having run for the same edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class CardNumberTextWatcher implements TextWatcher {

   private StringBuffer buffer;
   private EditText editText;
   private int newLength = 0;
   private int oldLength = 0;


   public CardNumberTextWatcher(EditText editText) {
      this.editText = editText;
   }

   @Override
   public void afterTextChanged(Editable s) {}

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      StringBuffer text = new StringBuffer();
      this.buffer = text;
      text.append(s);
      // Length before the edit, spaces included, later compared with newLength to pick the growth,
      // shrink or same-length path.
      this.oldLength = this.buffer.length();
   }

   // Regroups the text into blocks of four separated by spaces and keeps the cursor position.
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      StringBuffer text = new StringBuffer();
      this.buffer = text;
      text.append(s);
      this.newLength = this.buffer.length();

      // Removes space characters so that grouping counts only the other characters.
      for(int i = 0; i < this.buffer.length(); i++) {
         char ch = this.buffer.charAt(i);
         char space = 32;
         if(ch == space) {
            this.buffer.deleteCharAt(i);
         }
      }

      int next;
      // Inserts a space at index 4, 9, 14 and so on wherever one is not already there. For
      // "12345678" this gives "1234 5678", because the insert at 4 shifts the later characters
      // right.
      for(int i = 0; i < this.buffer.length(); i = next) {
         next = i + 1;
         if(next % 5 == 0) {
            char space = 32;
            if(space != this.buffer.charAt(i)) {
               char separator = 32;
               this.buffer.insert(i, separator);
            }
         }
      }

      // Read before setText replaces the content, then corrected below for the spaces the
      // formatting added.
      int selection = this.editText.getSelectionStart();
      TextView view = this.editText;
      if(view instanceof EditText) {
         if(this.newLength > this.oldLength) {
            // Counts the spaces the formatting added beyond the raw new text. For "1234" plus a
            // typed "5", the raw "12345" becomes "1234 5", so added is 1.
            int added = this.buffer.toString().length() - this.newLength;
            this.editText.setText(this.buffer.toString());
            if(added < 1) {
               int column = selection % 5;
               if(column != 1 && column != 2 && column != 3 && column != 4) {
                  if(column != 0) {
                     return;
                  }

                  int moved = selection + 1;
                  if(moved > this.buffer.toString().length()) {
                     moved = this.buffer.toString().length();
                  }

                  selection = moved;
               } else {
                  if(selection > this.buffer.toString().length()) {
                     selection = this.buffer.toString().length();
                  }
               }
            } else {
               if(added < 1) {
                  return;
               }

               // With spaces added, a cursor at column 0 or 4 moves one place right. In the
               // example above, selection 5 becomes 6, just after the "5". Columns 1 to 3 are only
               // clamped to the text length.
               int column = selection % 5;
               if(column != 1 && column != 2 && column != 3) {
                  if(column != 0 && column != 4) {
                     return;
                  }

                  int moved = selection + 1;
                  if(moved > this.buffer.toString().length()) {
                     moved = this.buffer.toString().length();
                  }

                  selection = moved;
               } else {
                  if(selection > this.buffer.toString().length()) {
                     selection = this.buffer.toString().length();
                  }
               }
            }
         } else {
            // Same-length edits skip reformatting and leave the cursor where it is.
            if(this.newLength >= this.oldLength) {
               return;
            }

            view.setText(this.buffer.toString());
            if(selection > this.buffer.toString().length()) {
               selection = this.buffer.toString().length();
            }
         }

         this.editText.setSelection(selection);
      } else {
         view.setText(this.buffer.toString());
      }
   }
}
