package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class CreateGroupCallback implements Callback {
    @Override
    public void __process(ResponseNode __response) {
        // These holders act as out-parameters. __unpackCreateGroup fills them and the list, and
        // their values are read only after it returns.
        IdHolder __groupId = new IdHolder();
        StringHolder __shortNumber = new StringHolder();
        ArrayList<String> failedMobiles = new ArrayList<String>();
        int __ret = GroupChatClient.__unpackCreateGroup(__response, __groupId, __shortNumber, failedMobiles);
        process(__ret, __groupId.get(), __shortNumber.get(), failedMobiles);
    }

    /**
     * @param __ret          return code
     * @param groupId        id of created group
     * @param shortNumber    group short number
     * @param failedMobiles  list of failed mobile numbers
     */
    protected abstract void process(int __ret, long groupId, String shortNumber, ArrayList<String> failedMobiles);
}
