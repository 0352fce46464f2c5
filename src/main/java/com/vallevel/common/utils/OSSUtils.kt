/*
 * Turns an image URL into one that asks the storage service to process the image, using stateless
 * companion functions that share the same guards. Null or empty input yields "". Otherwise an
 * x-oss-process query is appended that chains auto-orient, one resize step, background colour
 * f5f5f5 and a quality setting. The functions differ only in the resize parameters they write.
 */
package com.vallevel.common.utils

/**
 * Builds OSS image-processing URLs. URLs that already contain "?" or "@" are returned unchanged.
 */
class OSSUtils {

    companion object {


        /**
         * OSS图片裁剪 m_fill：填充
         *
         * @param originUrl 图片路径
         * @param width 图片裁剪宽度
         * @param height 图片裁剪高度
         * @param quality 图片质量 图片质量，取值范围:1~100，默认值:80
         * @return url
         */
        @JvmOverloads
        fun resizeImage(originUrl: String?, width: Int, height: Int, quality: Int = 80): String {

            // Null and empty input both give "", so ImageLoader passes Glide an empty string
            // rather than null.
            if (originUrl.isNullOrEmpty()) {
                return ""
            }
            // No second processing spec is ever appended after an existing query or @ suffix.
            if (originUrl.contains("?") || originUrl.contains("@")) {
                return originUrl
            }
            // Example: ("a.jpg", 200, 100) gives
            // "a.jpg?x-oss-process=image/auto-orient,1/resize,m_fill,w_200,h_100,color_f5f5f5/quality,q_80";
            // quality is not range-checked here.
            return "$originUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_${width},h_${height},color_f5f5f5/quality,q_${quality}"
        }


        /**
         * 裁剪设置保留宽度
         */
        @JvmOverloads
        fun resizeImageByWidth(originUrl: String?, width: Int, quality: Int = 80): String {
            if (originUrl.isNullOrEmpty()) {
                return ""
            }
            if (originUrl.contains("?") || originUrl.contains("@")) {
                return originUrl
            }
            // No m_ mode is written, so only the width bound is sent.
            return "$originUrl?x-oss-process=image/auto-orient,1/resize,w_${width},color_f5f5f5/quality,q_${quality}"
        }

        /**
         * 裁剪设置保留高度
         */
        @JvmOverloads
        fun resizeImageByHeight(originUrl: String?, height: Int, quality: Int = 80, pad: Boolean = false): String {
            if (originUrl.isNullOrEmpty()) {
                return ""
            }
            if (originUrl.contains("?") || originUrl.contains("@")) {
                return originUrl
            }
            // With pad true, "m_pad," goes before the height, e.g. height 300 gives
            // "resize,m_pad,h_300,color_f5f5f5".
            return "$originUrl?x-oss-process=image/auto-orient,1/resize,${if (pad) "m_pad," else ""}h_${height},color_f5f5f5/quality,q_${quality}"
        }

        /**
         * 图片质量 1-100
         */
        fun resizeImageByQuality(originUrl: String?, quality: Int): String {
            if (originUrl.isNullOrEmpty()) {
                return ""
            }
            if (originUrl.contains("?") || originUrl.contains("@")) {
                return originUrl
            }
            // The resize step has m_pad but no width, height or l_ value, so the quality number is
            // the only part that varies.
            return "$originUrl?x-oss-process=image/auto-orient,1/resize,m_pad,color_f5f5f5/quality,q_${quality}"
        }


        /**
         * OSS图片按长边裁剪
         *
         * @param originUrl 图片路径
         * @param maxSize  指定图片最长边
         * @param quality 图片质量 图片质量，取值范围:1~100，默认值:80
         * @return url
         */
        fun resizeImageByMaxSize(originUrl: String?, maxSize: Int, quality: Int = 80): String {
            if (originUrl.isNullOrEmpty()) {
                return ""
            }
            if (originUrl.contains("?") || originUrl.contains("@")) {
                return originUrl
            }
            // l_ bounds the longest side, e.g. maxSize 800 gives "resize,l_800".
            return "$originUrl?x-oss-process=image/auto-orient,1/resize,l_${maxSize},color_f5f5f5/quality,q_${quality}"
        }

    }
}
