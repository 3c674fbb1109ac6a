package app.mdh.cleanner.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.mdh.cleanner.R;

import butterknife.ButterKnife;

/**
 * A title, a text and two choices. Either choice closes the dialog and tells the listener:
 * tv_action_1 as BUTTON_NEGATIVE, tv_action_2 as BUTTON_POSITIVE.
 */
public class DialogSelection extends DialogFragment {
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvAction1;
    public TextView tvAction2;
    public CharSequence title;
    public CharSequence content;
    public CharSequence action1;
    public CharSequence action2;
    public DialogInterface.OnClickListener listener;

    public static DialogSelection newInstance(CharSequence title, CharSequence content, CharSequence action1,
                                              CharSequence action2, DialogInterface.OnClickListener listener) {
        DialogSelection dialog = new DialogSelection();
        // The texts are kept in the arguments, so a dialog that the system recreates shows them
        // again.
        Bundle arguments = new Bundle();
        arguments.putCharSequence("title", title);
        arguments.putCharSequence("content", content);
        arguments.putCharSequence("action1", action1);
        arguments.putCharSequence("action2", action2);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        // Only the two choices close the dialog, so the listener always hears exactly one answer.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getCharSequence("title");
        content = getArguments().getCharSequence("content");
        action1 = getArguments().getCharSequence("action1");
        action2 = getArguments().getCharSequence("action2");
        // A recreated dialog has lost its listener; the screen showing it is the listener again.
        if (listener == null) {
            // The host activity must implement DialogInterface.OnClickListener, or this cast
            // throws ClassCastException.
            listener = (DialogInterface.OnClickListener) requireActivity();
        }
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_selection, null);
        ButterKnife.bind(this, contentView);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvAction1.setText(action1);
        tvAction2.setText(action2);
        return new AlertDialog.Builder(requireActivity()).setView(contentView).create();
    }

    public void click(View view) {
        // Taken before dismiss(), so the listener still receives the dialog object.
        Dialog dialog = getDialog();
        dismiss();
        // Any view other than tv_action_2 counts as the negative choice.
        listener.onClick(dialog, view.getId() == R.id.tv_action_2 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }
}
