/*
 * Pairs one EnterpriseAppInfo with one SubscribeRelations and packs them as a two-field structure,
 * each field tagged 6 and followed by the nested object's own packed form. size(), packData() and
 * unpackData() all pass the work to the two members in this order, and the reader skips any fields
 * after the second.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 企业应用详情
 */
public class EnterpriseAppDetail implements Packable {
    /** 应用 **/
    protected EnterpriseAppInfo app_;
    /** 订阅关系列表(appId) **/
    protected SubscribeRelations subscribeRelations_;

    /**
     * Both members are created here because size() and packData() call them without null checks,
     * so each must be non-null whenever those methods run.
     */
    public EnterpriseAppDetail() {
        app_ = new EnterpriseAppInfo();
        subscribeRelations_ = new SubscribeRelations();
    }

    /**
     * 字段名
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("app");
        fields.add("subscribeRelations");
        return fields;
    }

    /**
     * @return 应用
     */
    public EnterpriseAppInfo getApp() {
        return app_;
    }

    /**
     * @param app_
     *            应用
     */
    public void setApp(EnterpriseAppInfo app_) {
        this.app_ = app_;
    }

    /**
     * @return 订阅关系列表(appId)
     */
    public SubscribeRelations getSubscribeRelations() {
        return subscribeRelations_;
    }

    /**
     * @param subscribeRelations_
     *            订阅关系列表(appId)
     */
    public void setSubscribeRelations(SubscribeRelations subscribeRelations_) {
        this.subscribeRelations_ = subscribeRelations_;
    }

    @Override
    public int size() {
        // field count byte
        int bodySize = 1;

        // One tag byte per member plus that member's own size(), after the single field-count
        // byte.
        bodySize += 1 + app_.size();
        bodySize += 1 + subscribeRelations_.size();

        return bodySize;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte fieldCount = 2;

        packBuffer.writeByte(fieldCount);

        packBuffer.writeByte((byte) 6);
        app_.packData(packBuffer);

        packBuffer.writeByte((byte) 6);
        subscribeRelations_.packData(packBuffer);
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte fieldCount = packBuffer.readHeaderLength();
        if (fieldCount < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // An existing member is reused and filled in place; a new one is made only when the member
        // was set to null.
        if (app_ == null)
            app_ = new EnterpriseAppInfo();
        app_.unpackData(packBuffer);

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (subscribeRelations_ == null)
            subscribeRelations_ = new SubscribeRelations();
        subscribeRelations_.unpackData(packBuffer);

        // Extra fields after the two known ones are skipped so the buffer is left just past this
        // object.
        for (int i = 2; i < fieldCount; ++i) {
            packBuffer.skipField();
        }
    }
}
