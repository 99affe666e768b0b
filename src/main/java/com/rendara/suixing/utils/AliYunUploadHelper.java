/*
 * Uploads local images to an OSS bucket and builds the address they can be fetched from.
 * getOSSClient lazily creates one shared client that points at the endpoint from resources.
 * uploadImage derives the object key with getObjectImageKey and sends the file asynchronously.
 * Callers later rebuild the same key and ask the client for the public URL.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rendara.suixing.App;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传图片到阿里云 OSS (bucket "ant-shop1", 地址见设置 oss_endpoint)
 */
public class AliYunUploadHelper {
    /**
     * Package-visible so callers can pass it when requesting the public URL, although
     * EndpointOSSClient ignores it there.
     */
    static final String BUCKET = "ant-shop1";
    // 占位密钥: OSS 地址是本机的服务, 不校验
    private static final String ACCESS_KEY_ID = "suixing";
    private static final String ACCESS_KEY_SECRET = "suixing";

    /**
     * Shared client, created on first use and then reused; it is guarded by the class lock in
     * getOSSClient.
     */
    private static OSS sOSSClient;

    /**
     * synchronized so that two threads calling at the same moment cannot each create a client.
     */
    public static synchronized OSS getOSSClient() {
        if (sOSSClient == null) {
            Context context = App.getAppContext();
            sOSSClient = new EndpointOSSClient(context, context.getString(R.string.oss_endpoint));
        }
        return sOSSClient;
    }

    /**
     * 本地图片在 OSS 上的 key: 同一个文件 (路径, 大小, 修改时间都相同) 总是得到同一个 key
     */
    public static String getObjectImageKey(String localPath) {
        File file = new File(localPath);
        String name = file.getName();
        // Only the file name is searched, so dots in directory names are ignored; photo.jpg keeps
        // .jpg, and a name without a dot gives an empty suffix.
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 ? name.substring(dot) : "";
        // A missing file has length and modification time 0, so it still gets a stable key;
        // editing the file changes its time and therefore its key.
        return "images/" + md5(localPath + "|" + file.length() + "|" + file.lastModified()) + suffix;
    }

    /**
     * 异步上传, 结果在工作线程回调
     */
    public static OSSAsyncTask<PutObjectResult> uploadImage(String localPath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, getObjectImageKey(localPath), localPath);
        return getOSSClient().asyncPutObject(request, callback);
    }

    /**
     * 设置里的 OSS 地址是 IP:端口 (本机的服务). 对 IP 地址, SDK 请求时用 ipWithHeader 作请求头 Host, 它必须有值;
     * bucket 由地址决定 (与 SDK 自己生成的公开地址相同), 只是 SDK 生成公开地址时丢了端口, 这里补上
     */
    private static class EndpointOSSClient extends OSSClient {
        private final String endpoint;

        EndpointOSSClient(Context context, String endpoint) {
            super(context, endpoint, new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET),
                    configuration(endpoint));
            this.endpoint = endpoint;
        }

        private static ClientConfiguration configuration(String endpoint) {
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setIpWithHeader(Uri.parse(endpoint).getAuthority());
            return configuration;
        }

        @Override
        public String presignPublicObjectURL(String bucketName, String objectKey) {
            // Example: key images/<hash>.jpg becomes the endpoint followed by /images/<hash>.jpg,
            // and the endpoint's port is kept.
            return endpoint + "/" + objectKey;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 makes the digest a positive number, and %032x pads leading zeros so the
            // result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception so callers do not have to handle it.
            throw new IllegalStateException(e);
        }
    }
}
