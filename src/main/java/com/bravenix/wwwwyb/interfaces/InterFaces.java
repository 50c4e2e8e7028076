/*
 * Declares the callback interfaces that async operations and list dialogs report through. Most
 * data interfaces pair a success method carrying the result (a raw List, a String or a SheQuModel)
 * with a no-argument faild, so callers cast list elements themselves. The listener interfaces
 * carry the clicked View and its position. The popup windows in this package hand an InterGetLogin
 * to ActionUtil and react to success or faild.
 */
package com.bravenix.wwwwyb.interfaces;

import android.view.View;

import com.bravenix.wwwwyb.model.SheQuModel;

import java.util.List;

public class InterFaces {
	public interface InterBaseModel {
		public void success();

		/**
		 * The only faild here that carries a message.
		 */
		public void faild(String errormsg);
	}
	public interface InterGetLogin {
		public void success();

		public void faild();
	}

	public interface InterGetString {

		public void success(String errormsg);

		public void faild();
	}

	public interface interAboutUs {

		public void success(List listdata);

		public void faild();
	}

	public interface InterGetCityData {

		public void success(List cityareaList);

		public void faild();
	}
	public interface InterGetSheQuData {

		public void success(SheQuModel shequModel);

		public void faild();
	}

	public interface InterGetPhoneList {

		public void success(List datalist);

		public void faild();
	}

	public interface InterGetPeopleData {

		public void success(List userlist);

		public void faild();
	}

	public interface InterGetDelieryList {

		public void success(List delieryList);

		public void faild();
	}

	public interface InterGetDelieryList2 {

		public void success(List delieryList);

		public void faild();
	}

	public interface OnAlterListener {
		public void positive();

		public void nagative();
	}

	// 联系电话dialog的item事件
	public interface onItemClickListener {
		public void onUpdateItemClick(View v, int position);

		public void onDeleteItemClick(View v, int position);
	}

	// 快递物流自定义对话框中Item中btnDelete的监听事件
	public interface onRightItemClickListenerForDelete {
		public void onRightItemClick(View v, int position);
	}
}
