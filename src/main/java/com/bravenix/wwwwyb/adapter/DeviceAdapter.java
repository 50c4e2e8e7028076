/*
 * Collects the LEDevice objects reported by the scan through addDevice, keeping one row per device
 * id. Each row shows a name and an added or not-added label. The label comes from comparing the
 * device id, ignoring case, with door_device_id of the saved locks given to setLockModel.
 * setLockModel does not refresh the list, so rows already shown keep their label until they are
 * bound again.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.LockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the door-lock devices found by a Bluetooth scan, one LEDevice per row from device_item.
 * A device whose id matches a lock already saved (setLockModel) is marked as added.
 */
public class DeviceAdapter extends ListBaseAdapter {
    /**
     * Null until setLockModel is called; until then no device counts as added.
     */
    private List<LockModel> lockList;

    public DeviceAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * The locks already saved on the server, to mark their devices as added.
     */
    public void setLockModel(List<LockModel> lockList) {
        // Keeps the caller's list itself; call notifyDataSetChanged afterwards so the visible
        // labels update.
        this.lockList = lockList;
    }

    /**
     * Adds a scanned device and refreshes. The scanner reports a device many times, so one whose
     * id (ignoring case) is already listed is skipped. After setList(null) it starts a new list.
     * Must be called on the main thread.
     */
    public void addDevice(LEDevice device) {
        if (list == null) {
            list = new ArrayList();
        }
        // A linear search, so n distinct devices cost about n²/2 comparisons in all, 45 for ten
        // devices.
        for (int i = 0; i < list.size(); i++) {
            LEDevice shown = (LEDevice) list.get(i);
            // Ignoring case, AB:CD and ab:cd count as one device, and the later report is dropped.
            if (shown.getDeviceId().equalsIgnoreCase(device.getDeviceId())) {
                return;
            }
        }
        list.add(device);
        notifyDataSetChanged();
    }

    /**
     * True when any saved lock's door_device_id equals deviceId, ignoring case; a null
     * door_device_id simply fails to match.
     */
    private boolean isAdded(String deviceId) {
        if (lockList == null) {
            return false;
        }
        for (int i = 0; i < lockList.size(); i++) {
            if (deviceId.equalsIgnoreCase(lockList.get(i).door_device_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item, parent, false);
            holder = new ViewHolder();
            holder.deviceNameTxtView = (TextView) convertView.findViewById(R.id.deviceNameTxtView);
            holder.single = (TextView) convertView.findViewById(R.id.single);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LEDevice device = (LEDevice) list.get(position);
        // A device without a name shows its id instead.
        if (device.getDeviceName() != null && !device.getDeviceName().equals("")) {
            holder.deviceNameTxtView.setText(device.getDeviceName());
        } else {
            holder.deviceNameTxtView.setText(device.getDeviceId());
        }
        // The check runs on every bind, so after setLockModel and a refresh the labels follow the
        // new lock list.
        if (isAdded(device.getDeviceId())) {
            holder.single.setText("已添加");
        } else {
            holder.single.setText("未添加");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView deviceNameTxtView;
        TextView single;
    }
}
