/*
 * Turns a key press into an IR pattern and hands it to RemoteUtils.emit. A cached code file named
 * after remoteMap is decoded locally; a missing one is downloaded first, and a failed download or
 * folder creation falls back to server decoding. Local decoding leaves a binary open in the shared
 * IRDecode instance, tracked by isOpen until close.
 */
package com.zentanex.steward.ir

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonObject
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import net.irext.decode.sdk.IRDecode
import net.irext.decode.sdk.bean.ACStatus
import rxhttp.wrapper.param.RxHttp

open class IRSender(var context: Context) {
    /**
     * True only after sendLocal opened a binary; close uses it to avoid closing twice.
     */
    var isOpen = false

    /**
     * Shows the failure toast when either index or acStatus is null, since a null inner let makes
     * the outer let yield null too.
     */
    open fun sendSignal(keyCode:Int, index:BrandIndex?, acStatus:ACStatus?, changeWind:Int){
        index?.let {
            acStatus?.let {
                // The file name depends only on remoteMap, so every index sharing it reuses one
                // cached file.
                var filePath = context.cacheDir.absolutePath + "/bin/irda_${index.remoteMap}.bin"
                var file = File(filePath)
                if (!file.exists()) {
                    var flag = FileUtils.createOrExistsDir(context.cacheDir.absolutePath + "/bin")
                    if (flag) {
                        // The download is asynchronous, so the signal goes out later on the main
                        // thread.
                        downloadBin(index,{
                            sendLocal(keyCode,index,acStatus,changeWind)
                        },{
                            sendSignalOnline(keyCode,index,acStatus,changeWind)
                        })
                    }else{
                        // Without the bin folder the download has nowhere to go, so decoding moves
                        // to the server.
                        sendSignalOnline(keyCode,index,acStatus,changeWind)
                    }
                }else{
                    sendLocal(keyCode,index,acStatus,changeWind)
                }
            }
        }?: ToastUtils.s(context, "操作失败")
    }

    /**
     * Same cache-or-download path as sendSignal, with a null status and changeWind 0.
     */
    open fun sendSignalByKey(keyCode:Int, index:BrandIndex?){
        index?.let {
            var filePath = context.cacheDir.absolutePath + "/bin/irda_${index.remoteMap}.bin"
            var file = File(filePath)
            if (!file.exists()) {
                var flag = FileUtils.createOrExistsDir(context.cacheDir.absolutePath + "/bin")
                if (flag) {
                    downloadBin(index,{
                        sendLocal(keyCode,index,null,0)
                    },{
                        sendSignalOnline(keyCode,index,null,0)
                    })
                }else{
                    sendSignalOnline(keyCode,index,null,0)
                }
            }else{
                sendLocal(keyCode,index,null,0)
            }
        }?: ToastUtils.s(context, "操作失败")
    }

    private fun sendLocal(keyCode:Int, index:BrandIndex, acStatus:ACStatus?, changeWind:Int){
        var binArray = (context.cacheDir.absolutePath+ "/bin/irda_${index.remoteMap}.bin").getByteArrayFromFile()
        // Closing first lets the new file replace whatever binary the shared decoder held from an
        // earlier send.
        IRDecode.getInstance().closeBinary()
        IRDecode.getInstance().openBinary(index.categoryId,index.subCate,binArray, binArray.size)
        isOpen = true
        RemoteUtils.emit(context, IRDecode.getInstance().decodeBinary(keyCode, acStatus, changeWind))
    }

    /**
     * Callbacks run on the main thread: cs on success, fb after a failure.
     */
    private fun downloadBin(index: BrandIndex,cs:Consumer<String>, fb:Consumer<Throwable>){
        val path = context.cacheDir.absolutePath+ "/bin/irda_${index.remoteMap}.bin"
        RxHttp.get("http://remote-host.example/remote/bin/irda_${index.remoteMap}.bin")
            .asDownload(path)
            .observeOn(AndroidSchedulers.mainThread())
            // A failed download leaves no partial file for sendSignal to take as the code file.
            .subscribe(cs, { File(path).delete(); fb.accept(it) })
    }

    /**
     * Sends one key with a fixed status: mode, direction, power and wind speed 0, temperature 8.
     */
    open fun checkSignalAC(keyCode:Int, index:BrandIndex){
        var ac = ACStatus()
        ac.acMode = 0
        ac.acTemp = 8
        ac.acWindDir = 0
        ac.acPower = 0
        ac.acWindSpeed = 0
        sendSignal(keyCode, index, ac, 0)
    }

    private fun sendSignalOnline(keyCode:Int, index:BrandIndex, acStatus:ACStatus?, changeWind:Int){
        var acJson = JsonObject()
        // A null acStatus turns each field into the string "null", since toString on a null
        // receiver gives that.
        acJson.addProperty("acMode", acStatus?.acMode.toString())
        acJson.addProperty("acTemp", acStatus?.acTemp.toString())
        acJson.addProperty("acWindDir", acStatus?.acWindDir.toString())
        acJson.addProperty("acPower", acStatus?.acPower.toString())
        acJson.addProperty("acWindSpeed", acStatus?.acWindSpeed.toString())
        // Server decoding uses the index id instead of the file; paraData is always 0.
        RxHttp.postJson("http://203.0.113.10:3000/irext/operation/decode")
            .add("indexId", index.id)
            .add("keyCode", "$keyCode")
            .add("paraData", "0")
            .add("changeWindDir", "$changeWind")
            .add("ch", "huawei")
            .add("acStatus", acJson)
            .add("version", 3002)
            .add("appId", "YOUR_APP_ID")
            .asClass<IrInfo>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A reply with no entity is dropped without any message.
                if (it?.entity!=null) {
                    RemoteUtils.emit(context, it.entity)
                }
            },{
                ToastUtils.s(context, it.message)
            })
    }

    /**
     * Calls after the first do nothing, as isOpen is then false.
     */
    open fun close(){
        if (isOpen) {
            IRDecode.getInstance().closeBinary()
            isOpen = false
        }
    }
}
