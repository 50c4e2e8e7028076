/*
 * Builds the address of each server endpoint the app calls by joining the shared ROOT_URL with one
 * fixed query path. Each method takes no arguments and returns a new string, so the class keeps no
 * state beyond ROOT_URL, and its methods may be called in any order. Every path names the same
 * script, appapi.php, and picks an action through three query parameters: g is always Appapi, c
 * names a controller and a names the action within it. Because ROOT_URL is final, repeated calls
 * to one method return equal strings for the life of the process.
 */
package com.bravenix.wwwwyb.util;

public class UrlUtil {

    /**
     * There is no trailing slash because every path below begins with "/". Adding one would
     * produce "//appapi.php", and changing the host moves every endpoint at once. The system
     * property wwwwyb.rootUrl, read once when this class loads, points every endpoint at another
     * host (the stand-in server in stubs/server for runs and tests).
     */
    public static final String ROOT_URL=System.getProperty("wwwwyb.rootUrl", "https://www.service-host.example");

    //登入
    public static String getLogin() {
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_login&a=login";
        return url;
    }

    //电话本
    public static String getPhoneList(){
        // Shares controller House_function with the phone, parcel and visitor endpoints below, and
        // only the a value tells them apart. A caller that picks the wrong one of these methods
        // still gets a well-formed URL.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=phone_category";
        return url;
    }

    //删除电话本
    public static String deletePhoneList(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=delete_category";
        return url;
    }

    //社区接口
    public static String getSheQuData(){
        // Controller House_index serves the community data, manager edit, province list and QR
        // code endpoints, which differ only in a.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_index&a=index";
        return url;
    }

    //保存物业经理信息
    public static String updateSheQuSetUp(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_index&a=villageEdit";
        return url;
    }

    //获取城市信息
    public static String getCityData(){
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_index&a=getProvince";
        return url;
    }

    //选择楼层
    public static String chooseFlooer(){
        // The floor list sits under House_door, the same controller as the door device endpoints
        // that follow.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_door&a=floor_list";
        return url;
    }

    /*物安设备表*/
    //  门禁接口
    public static String getLockList(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_door&a=get_door";
        return url;
    }
    //新增门禁设备
    public static String addLockSheBei(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_door&a=add_door";
        return url;
    }
    //修改门禁设备
    public static String updateLockSheBei(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_door&a=save_door";
        return url;
    }
    //删除门禁设备
    public static String deleteLock(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_door&a=del_door";
        return url;
    }



    /*呼叫电话*/
    //获取电话数据
    public static String getCallPhoneData(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=get_phone";
        return url;
    }
    //新增电话本分类
    public static String addPhoneFenLei(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=add_category";
        return url;
    }
    //编辑电话本分类
    public static String editPhoneFenLei(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=edit_category";
        return url;
    }

    //删除电话
    public static String deletePhone(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=delete_phone";
        return url;
    }
    //新增电话
    public static String addPhone(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=add_phone";
        return url;
    }
    //编辑电话
    public static String editPhone(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=edit_phone";
        return url;
    }


    /*业主住户接口*/
    //获取业主列表
    public static String getPeopleList(){
        // Each a value is sent exactly as written and must match the server's action name, so
        // changing a string here without the server changes which action is reached.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_user&a=index";
        return url;
    }
    //模糊搜索住户
    public static String getSearchList(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_user&a=owner_search";
        return url;
    }
    //新增住户
    public static String addPeople(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_user&a=add";
        return url;
    }
    //编辑住户
    public static String updatePeople(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_user&a=eidt";
        return url;
    }

    //个人中心二维码
    public static String getErWeiMaImg(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_index&a=see_qrcode";
        return url;
    }



    /*快递接口*/
    //获取快递列表
    public static String getDelieryList(){
        // This parcel list uses action express_search, while getDeliveyList further down uses
        // express_list. The two methods return different URLs even though the comments above them
        // match.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=express_search";
        return url;
    }
    //取件
    public static String pickUpDeliery(){
        // Targets express_edit under House_function, whereas getDelivery uses the same action name
        // under House_express. The two URLs differ only in the c parameter.
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=express_edit";
        return url;
    }



    /*访客接口*/
    //获取访客信息
    public static String getVisitorsList(){
        // The visitor endpoints all use House_function, with actions for search, check, delete and
        // add.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=visitor_srach";
        return url;
    }
    //通行
    public static String passOver(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=visitor_chk";
        return url;
    }

    //删除访客信息
    public static String passDelete(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=visitor_del";
        return url;
    }

    //新增访客
    public static String addVisitors(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=visitor_add";
        return url;
    }




    /*快递接口*/
    //获取快递列表
    public static String getDeliveyList(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=express_list";
        return url;
    }
    //新增快递
    public static String addOneDelivey(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=express_add";
        return url;
    }
    //获取小区快递公司信息
    public static String getDeliveryName(){
        // Together with getDelivery, this is one of the only two endpoints under controller
        // House_express.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_express&a=check_express_no";
        return url;
    }
    //快递通行
    public static String getDelivery(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_express&a=express_edit";
        return url;
    }
    //删除快递
    public static String pickUpDelete(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_function&a=express_del";
        return url;
    }


    /*意见，建议接口*/
    //获取留言列表
    public static String getSuggestionList(){
        // Controller House_news groups suggestions and replies, with list, mark-read and delete
        // actions for each.
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=suggess";
        return url;
    }
    //获取评论列表
    public static String getNewsDiscussList(){
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=reply";
        return url;
    }
    //留言状态改为已读
    public static String readSuggest(){
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=suggess_read";
        return url;
    }
    //评论状态改为已读
    public static String readNews(){
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=read_reply";
        return url;
    }
    //删除回复
    public static String deleteNews(){
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=delete_reply";
        return url;
    }
    //删除意见
    public static String deleteSuggestion(){
        String url = ROOT_URL+"/appapi.php?g=Appapi&c=House_news&a=delete_suggess";
        return url;
    }

    /*关于我们*/
    //获取关于我们链接
    public static String aboutUs(){
        // Uses controller Appintro, the only one here without the House_ prefix. Like every other
        // method, it returns the request address built from ROOT_URL, not the content the server
        // sends back.
        String url=ROOT_URL+"/appapi.php?g=Appapi&c=Appintro&a=index";
        return url;
    }
}
