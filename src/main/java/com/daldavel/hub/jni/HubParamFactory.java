/*
 * Collects JNI call arguments as one ordered flat list of strings: type markers are enum constant
 * names, data entries are raw strings, and another factory's entries can be appended in order.
 * GetData returns the list as an array.
 */
package com.daldavel.hub.jni;

import java.util.Vector;

public class HubParamFactory {

    public enum ParamType {
        HubParam,
        HubParamUser,
        HubParamUsers,
        HubParamAvatar,
        HubParamFriend,
        HubParamFriends,
        HubParamFriendAction,
        HubParamFriendActions,
        HubParamUserBasicProfiles
    };
   
    private Vector<String> params;

    public HubParamFactory() {
      params = new Vector<String>(32, 32);
    }

    public HubParamFactory(int reserve_length, int increase_size) {
      params = new Vector<String>(reserve_length, increase_size);
    }

    // Add parameter type
    public void AddParamType(ParamType type) {
      params.add(type.toString());
    }
    
    // Add parameter data for JNI Call (Java -> C/C++)
    public void AddParam(String data) {
      params.add(data);
    }
    public void AddParam(HubParamFactory hubParamFactory) {
      params.addAll(hubParamFactory.params);
    }

    // Find parameter data (C/C++ -> Java)
    public String[] GetData() {
      int count = params.size();
      return params.toArray(new String[count]);
    }
    public int GetDataCount() {
      return params.size();
    }
    public int GetFactorySize() {
      // Returns capacity, not the entry count: with the default constructor, 33 entries give a
      // capacity of 64 because the Vector grows by 32.
      return params.capacity();
    }
}
