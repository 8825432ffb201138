/*
 * Adapter that shows a list of strings, one per row, in the bundled font. getView inflates
 * list_row only when no recycled row is given, and caches that row's TextView in a KirtanHolder
 * tag so recycled rows skip the lookup.
 */
package db.krishna.ringtones;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class List_Adapter_SMS extends BaseAdapter {

	Context context;
	public ArrayList<String> listname;
	LayoutInflater inflater;

	public List_Adapter_SMS(Context c, ArrayList<String> listname2) {

		context = c;
		// The caller's list is kept by reference, so after changing it the caller must call
		// notifyDataSetChanged for the view to refresh.
		listname = listname2;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listname.size();
	}

	@Override
	public Object getItem(int position) {
		return listname.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items shift.
		return position;
	}

	public class KirtanHolder {
		TextView name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		KirtanHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);

			holder = new KirtanHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tvDownloadedList);
			convertView.setTag(holder);
		} else {
			holder = (KirtanHolder) convertView.getTag();
		}

		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SHRUTIB.TTF");
		holder.name.setTypeface(typeface);
		
		holder.name.setText(listname.get(position));
		return convertView;
	}

}
