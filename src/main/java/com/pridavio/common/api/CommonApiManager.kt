/*
 * Builds one shared OkHttpClient and Retrofit instance the first time the object is touched, and
 * hands out Retrofit service proxies through getXservice. Each request goes through the header
 * interceptor, which stamps auth, device and timestamp headers plus an MD5 signature computed from
 * the unmodified request, and then through the logging interceptor. Cookies are kept per host in a
 * concurrent in-memory map and mirrored to a private SharedPreferences file as Gson-serialized
 * strings, so they outlive the process. The base URL is chosen once, during init, so changing the
 * stored preference only affects a later process.
 */
package com.pridavio.common.api

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.pridavio.common.R
import com.pridavio.common.kt.extend.getString
import com.pridavio.common.kt.extend.printLog
import com.pridavio.common.util.Account
import com.pridavio.common.util.DeviceUtils
import com.pridavio.common.util.MD5Utils
import com.pridavio.common.util.NetworkUtil
import com.pridavio.common.util.SPUtils
import com.pridavio.common.util.StringFormatUtils
import com.pridavio.common.util.Utils
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CommonApiManager {
    private const val WFC_OKHTTP_COOKIE_CONFIG = "WFC_OK_HTTP_COOKIES"
    /**
     * Seconds, applied separately to the connect, write and read timeouts.
     */
    private const val DEFAULT_TIMEOUT = 6

    private lateinit var retrofit: Retrofit
    private val gson: Gson =  Gson()
    private var client: OkHttpClient

    const val API_BASE_URL_KEY = "api_base_url_key"
    const val API_BASE_URL_RELEASE = "release"
    const val API_BASE_URL_DEVELOP = "develop"
    const val SALT = "your-sign-salt"
    const val API_URL_SUFFIX = ""
    const val API_BASE_URL_SUFFIX = "/mapi/"

    // 按host缓存的cookie，同时持久化到SharedPreferences
    private val cookieStore: ConcurrentHashMap<String, List<Cookie>> = ConcurrentHashMap()

    init {
        //完成OkHttpClient的构建
        val builder = OkHttpClient.Builder()
        // Interceptors run in the order they are added, so the logging interceptor sees requests
        // that already carry the added headers and signature.
        client = builder.connectTimeout(
            DEFAULT_TIMEOUT.toLong(),
            TimeUnit.SECONDS
        ).writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .cookieJar(object : CookieJar {
                // Replaces the host's whole cookie list instead of merging it, then rewrites that
                // host's persisted set; when Utils.getApp() is null only the memory copy changes.
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    cookieStore[url.host] = cookies
                    if (Utils.getApp() != null) {
                        val sp = Utils.getApp().getSharedPreferences(
                            WFC_OKHTTP_COOKIE_CONFIG,
                            Context.MODE_PRIVATE
                        )
                        val cookieStrings: MutableSet<String> =
                            HashSet()
                        for (cookie in cookies) {
                            val cookieString = gson.toJson(cookie)
                            cookieStrings.add(cookieString)
                        }
                        // apply() writes to disk asynchronously, so the memory map is updated
                        // before the file is.
                        sp.edit().putStringSet(url.host, cookieStrings).apply()
                    }
                }

                // Memory is checked first and the preference file is read only on a miss. Whatever
                // the file yields, even an empty list, is cached, so the file is never read again
                // for that host in this process.
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    var cookies = cookieStore[url.host]
                    if (cookies == null && Utils.getApp() != null) {
                        val sp = Utils.getApp()
                            .getSharedPreferences(
                                WFC_OKHTTP_COOKIE_CONFIG,
                                Context.MODE_PRIVATE
                            )
                        val cookieStrings = sp.getStringSet(
                            url.host,
                            HashSet()
                        )
                        cookies =
                            ArrayList()
                        if (cookieStrings != null) {
                            for (cookieString in cookieStrings) {
                                val cookie =
                                    gson.fromJson(cookieString, Cookie::class.java)
                                (cookies as ArrayList<Cookie>).add(cookie)
                            }
                        }
                        cookieStore[url.host] = cookies
                    }
                    // Expired cookies are dropped from the returned list but stay in the cache and
                    // in preferences; for example, expiresAt 1000 at current time 1500 is filtered
                    // out. A null entry yields an empty list.
                    return cookies?.filter { it.expiresAt > System.currentTimeMillis() } ?: ArrayList()
                }
            })
            .retryOnConnectionFailure(true)
            .addInterceptor(getRequestInterceptor())
            .addInterceptor(getHttpLoggingInterceptor())
            .build()

        // The resource default is matched case-insensitively, so "Release" or "DEVELOP" become the
        // lowercase constants, and any other text is kept as is.
        val defaultConfig = getString(R.string.app_host_default_config)
        var releaseConfig = defaultConfig
        val lowerConfig = defaultConfig.lowercase(Locale.getDefault())
        if (API_BASE_URL_RELEASE == lowerConfig) {
            releaseConfig = API_BASE_URL_RELEASE
        } else if (API_BASE_URL_DEVELOP == lowerConfig) {
            releaseConfig = API_BASE_URL_DEVELOP
        }
        // A value stored under API_BASE_URL_KEY overrides the resource default.
        val config =
            SPUtils.getInstance().getString(API_BASE_URL_KEY, releaseConfig)
        // Only an exact "release" picks the release URL with the /mapi/ suffix; anything else,
        // including an unrecognized default, gets the develop URL plus ":" and the port.
        val releaseHost: String = if (config == API_BASE_URL_RELEASE) {
            getString(R.string.base_api_url) + API_BASE_URL_SUFFIX
        } else {
            getString(R.string.base_develop_api_url) + ":" + getString(R.string.api_url_port)
        }
        retrofit = Retrofit.Builder()
            .baseUrl(releaseHost)
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                client
            )
            .build()
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        //日志显示级别
        val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
        //新建log拦截器，日志不输出
        val loggingInterceptor =
            HttpLoggingInterceptor { }
        loggingInterceptor.setLevel(level)
        return loggingInterceptor
    }

    /**
     * 添加Header
     */
    private fun getRequestInterceptor(): Interceptor {
        // Rebuilds the request with the same method, body and URL, so only the headers change;
        // header() replaces any same-named header the caller set, while Connection is appended.
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val url = originalRequest.url.toString()
            // This single timestamp feeds both the Timestamp header and the signature, so the two
            // values always agree.
            val timestamp: Long = getSystemTimeWithDiff()
            printLog("测试接口", "url:$url")
            val request = originalRequest.newBuilder()
                .addHeader("Connection", "keep-alive")
                .header("Token", Account.token)
                .header("Platform", "2")
                .header("Timestamp", timestamp.toString() + "")
                .header("Accept-Language", Locale.CHINESE.language)
                .header("Broker-Id", "1")
                .header("Content-Type", "application/json")
                .header("Version", DeviceUtils.getVersonName(Utils.getApp()))
                .header("User-Agent", DeviceUtils.getAgent())
                .header("Signature", getSignMd5(originalRequest, timestamp))
                .header("UDID", DeviceUtils.getUniqueId(Utils.getApp()))
                .header(
                    "Network-State",
                    NetworkUtil.getNetworkType(Utils.getApp()).toString()
                )
                .header("Channel-Id", "Unknow")
                .method(originalRequest.method, originalRequest.body)
                .url(url)
                .build()
            chain.proceed(request)
        }
    }

    private val UTF8 =
        Charset.forName("UTF-8")

    /**
     * The signature input is the URL params (GET and DELETE only), then the MD5 of the body
     * (non-empty plaintext only), the timestamp, the device id and SALT, all hashed once more.
     * Example: a POST with a JSON body at timestamp 5000 signs md5(md5(body) + "5000" + udid +
     * SALT).
     */
    private fun getSignMd5(originalRequest: Request?, timestamp: Long): String {
        if (originalRequest == null) return ""
        val stringBuilder = StringBuilder()
        val targetUrl = originalRequest.url.toString()
        var requestBodyStr = ""
        val requestBody = originalRequest.body
        if (requestBody != null) {
            val buffer = Buffer()
            try {
                // An IOException here leaves requestBodyStr empty, so the body drops out of the
                // signature instead of failing the request.
                requestBody.writeTo(buffer)
                var charset = UTF8
                val contentType = requestBody.contentType()
                if (contentType != null) {
                    // Uses the charset named by the content type and falls back to UTF-8 when none
                    // is given.
                    charset = contentType.charset(UTF8)
                }
                // Binary bodies add nothing to the signature.
                requestBodyStr = if (isPlaintext(buffer)) {
                    buffer.readString(charset)
                } else {
                    ""
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (!TextUtils.isEmpty(requestBodyStr)) {
                requestBodyStr = MD5Utils.getMD5(requestBodyStr)
            }
        }
        var urlDecodeStr = ""
        if ("GET" == originalRequest.method || "DELETE" == originalRequest.method) {
            urlDecodeStr = StringFormatUtils.getParamsStr(targetUrl)
        }
        val sign = stringBuilder
            .append(urlDecodeStr)
            .append(requestBodyStr)
            .append(timestamp)
            .append(DeviceUtils.getUniqueId(Utils.getApp()))
            .append(SALT)
            .toString()
        return MD5Utils.getMD5(sign)
    }

    /**
     * Samples at most the first 64 bytes and inspects up to 16 code points. A control character
     * other than whitespace counts as binary, and so does an EOFException from a UTF-8 sequence
     * cut off at the end of the sample. Example: a body starting with byte 0x00 fails at the first
     * code point.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64L) buffer.size else 64L
            // copyTo leaves the source buffer unconsumed, so getSignMd5 can still read the whole
            // body afterwards.
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16) {
                i++
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    /**
     * 获取修正后的服务器时间
     */
    fun getSystemTimeWithDiff(): Long {
        // The stored time_diff is subtracted from the local clock; with none stored (default 0)
        // the plain local time is returned. Example: local 10000 with a diff of 300 gives 9700.
        val timeDiff = SPUtils.getInstance().getLong("time_diff", 0)
        return System.currentTimeMillis() - timeDiff
    }

    /**
     * 服务接口访问
     */
    fun <T> getXservice(clazz: Class<T>): T {
        // Returns a Retrofit proxy bound to the single client and to the base URL fixed during
        // init.
        return retrofit.create(clazz)
    }
}
