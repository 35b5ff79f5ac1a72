package com.cyrinix.book.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.cyrinix.book.resource.International;
import com.cyrinix.book.scrollbook.R;

/**
 * Colour picker with a red, a green and a blue slider (0 to 255) over a preview box. OK hands the
 * picked opaque colour to the listener; Cancel changes nothing.
 */
public class ColorPickerDialog extends AlertDialog implements BookPreference {

	/**
	 * Receives the colour accepted with OK
	 */
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * Alpha that makes an RGBColor value an opaque colour
	 */
	private static final int OPAQUE = 0xFF000000;

	private OnColorChangedListener __listener;

	private View __colorBox;
	private SeekBar __red;
	private SeekBar __green;
	private SeekBar __blue;

	/**
	 * Repaints the preview while a slider moves
	 */
	private SeekBar.OnSeekBarChangeListener __slide = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			showColor();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int color) {
		super(context);
		__listener = listener;

		View view = LayoutInflater.from(context).inflate(R.layout.color_dialog, null);
		__colorBox = view.findViewById(R.id.color_box);

		RGBColor rgb = new RGBColor(color);
		__red = initSlider(view, R.id.color_red, rgb.Red);
		__green = initSlider(view, R.id.color_green, rgb.Green);
		__blue = initSlider(view, R.id.color_blue, rgb.Blue);
		showColor();
		setView(view);

		setButton(BUTTON_POSITIVE, International.Instance().getValue(R.string.button_ok),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onAccept();
				}
			});
		setButton(BUTTON_NEGATIVE, International.Instance().getValue(R.string.button_cancel),
			(DialogInterface.OnClickListener) null);
	}

	/**
	 * Hands the picked colour to the listener
	 */
	public void onAccept() {
		__listener.colorChanged(getColor());
	}

	private SeekBar initSlider(View view, int id, int value) {
		SeekBar slider = (SeekBar) view.findViewById(id);
		slider.setProgress(value);
		slider.setOnSeekBarChangeListener(__slide);
		return slider;
	}

	private int getColor() {
		RGBColor rgb = new RGBColor(__red.getProgress(), __green.getProgress(), __blue.getProgress());
		return OPAQUE | rgb.getIntValue();
	}

	private void showColor() {
		__colorBox.setBackgroundColor(getColor());
	}
}
