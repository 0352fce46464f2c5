/*
 * Builds image-processing URLs by appending an x-oss-process query to a plain image URL. Every
 * function follows the same steps: null or empty input gives "", a URL that already holds "?" or
 * "@" comes back unchanged, and any other URL gets "auto-orient,1" followed by one resize or
 * rounding step. All the resize variants also fill padding with colour f5f5f5 and end with a
 * quality step.
 */
package com.dorletec.utils

class OSSUtils {

    companion object {

        @JvmOverloads
        fun resizeImageByWidth(originUrl: String?, width: Int, quality: Int = 80): String {
            if (originUrl.isNullOrEmpty()) return ""
            // Returning the URL as is keeps a second query or processing suffix from being
            // appended; for example "a.jpg?v=1" and "a.jpg@100w" both come back untouched.
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // Example: resizeImageByWidth("a.jpg", 300) traces to
            // "a.jpg?x-oss-process=image/auto-orient,1/resize,w_300,color_f5f5f5/quality,q_80".
            return originUrl +
                    "?x-oss-process=image/auto-orient,1/resize,w_$width,color_f5f5f5/" +
                    "quality,q_$quality"
        }

        @JvmOverloads
        fun resizeImageByHeight(
            originUrl: String?,
            height: Int,
            quality: Int = 80,
            pad: Boolean = false
        ): String {
            if (originUrl.isNullOrEmpty()) return ""
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // With pad = true the resize step gains "m_pad,", so height 200 gives
            // "resize,m_pad,h_200,color_f5f5f5/"; with false it is "resize,h_200,color_f5f5f5/".
            return originUrl +
                    "?x-oss-process=image/auto-orient,1/resize,${if (pad) "m_pad," else ""}h_$height,color_f5f5f5/" +
                    "quality,q_$quality"
        }

        fun resizeImageByQuality(originUrl: String?, quality: Int): String {
            if (originUrl.isNullOrEmpty()) return ""
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // No size is given here, only the m_pad mode and the caller's quality.
            return originUrl +
                    "?x-oss-process=image/auto-orient,1/resize,m_pad,color_f5f5f5/" +
                    "quality,q_$quality"
        }

        fun resizeImageByMaxSize(originUrl: String?, maxSize: Int, quality: Int = 80): String {
            if (originUrl.isNullOrEmpty()) return ""
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // maxSize goes into the l_ parameter; for example maxSize 500 gives
            // "resize,l_500,color_f5f5f5/quality,q_80".
            return originUrl + "?x-oss-process=image/auto-orient,1/resize,l_$maxSize," +
                    "color_f5f5f5/quality,q_$quality"
        }

        @JvmOverloads
        fun resizeImage(originUrl: String?, width: Int, height: Int, quality: Int = 80): String {
            if (originUrl.isNullOrEmpty()) return ""
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // Both width and height are sent with m_fill; for example 200 by 100 gives
            // "resize,m_fill,w_200,h_100,...".
            return originUrl +
                    "?x-oss-process=image/auto-orient,1/resize,m_fill,w_$width," +
                    "h_$height,color_f5f5f5/quality,q_$quality"
        }

        @JvmOverloads
        fun roundImage(originUrl: String?, cornerRadius: Int = 0): String {
            if (originUrl.isNullOrEmpty()) return ""
            if (originUrl.contains("?") || originUrl.contains("@")) return originUrl
            // There is no quality step here, and the default radius gives "rounded-corners,r_0".
            return originUrl +
                    "?x-oss-process=image/auto-orient,1/rounded-corners,r_$cornerRadius"
        }

    }

}
