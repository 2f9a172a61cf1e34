/*
 * Shows a bottom sheet that is half the screen tall. It holds a scrolling list of fixed comment
 * rows and a tap target that opens a text input dialog. onCreate picks the frameless style before
 * the dialog exists, and onCreateDialog configures the dialog window. onCreateView sizes the root
 * view, and onViewCreated wires up the list and the click handler. The rows are inflated from one
 * layout and are never bound to data.
 */
package com.brarelio.hongbao.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brarelio.hongbao.R;
import com.brarelio.hongbao.widget.dialog.InputDialog;

public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Reports the fixed row count given at construction. onBindViewHolder does nothing, so every
     * row shows its layout exactly as inflated.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private final int mItemCount;

        ItemAdapter(int itemCount) {
            mItemCount = itemCount;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public int getItemCount() {
            return mItemCount;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            MyViewHolder(LayoutInflater inflater, ViewGroup parent) {
                super(inflater.inflate(R.layout.comment_item_list, parent, false));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        // The height is half of getScreenHeight whatever the content, e.g. a 1920-pixel display
        // gives a 960-pixel sheet.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(getActivity()) / 2));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();

        RecyclerView recycler = view.findViewById(R.id.rv);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new ItemAdapter(100));

        view.findViewById(R.id.commentLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new InputDialog is built on every tap. SOFT_INPUT_STATE_VISIBLE asks the
                // system to show the keyboard when the dialog's window gets focus.
                InputDialog dialog = new InputDialog(getActivity());
                Window window = dialog.getWindow();
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the frameless
        // style and the theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // ADJUST_NOTHING keeps the sheet from resizing or panning when a keyboard appears over it.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    public static int getScreenHeight(Context context) {
        // Reads the default display's height in pixels through the window service. Here it is
        // given the host activity from onCreateView.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenHeight = display.getHeight();
        return screenHeight;
    }

    private void initView() {
    }
}
