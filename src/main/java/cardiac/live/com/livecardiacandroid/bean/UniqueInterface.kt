/*
 * Removes, in place, every entry whose customId repeats an earlier one, keeping the first of each
 * id. excludeSameId guards empty input, calls realExcludeSameIdObj, refreshes the adapter and
 * turns any exception into a count of 0; the deprecated fixedPosition is called by neither.
 */
package cardiac.live.com.livecardiacandroid.bean

import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList

import timber.log.Timber

/**
 * The cast is unchecked, so a list that is not mutable throws on removeAt, which excludeSameId
 * catches. Example: ids a,b,a,c,b record indices 2 and 4, removal runs 4 then 2, leaving a,b,c and
 * returning 2.
 */
fun realExcludeSameIdObj(resultList: List<Any>?): Int {
    val list = resultList as MutableList<UniqueInterface>
    val size by lazy {
        list.size
    }
    val findSameObjs = LinkedList<Int>()
    val ids = HashMap<String, Int>()
    for (i in 0 until size) {
        val uniqueInterface = list[i]
        //如果这个id已经出现过
        if (ids[uniqueInterface.customId] != null) {
            findSameObjs.add(i)
            ids[uniqueInterface.customId] = i
        } else {
            ids[uniqueInterface.customId] = i
        }
    }
    if (findSameObjs.isNotEmpty()) {
        val sameCount = findSameObjs.size
        Timber.tag("TAG").d("列表数据:$findSameObjs")
        //倒序
        val listIterator = findSameObjs.listIterator(findSameObjs.size)
        while (listIterator.hasPrevious()) {
            list.removeAt(listIterator.previous())
        }
        return sameCount
    }
    return 0
}

/**
 * UniqueInterface列表去重
 */
fun excludeSameId(
    resultList: List<Any>?,
    mAdapter: RecyclerView.Adapter<*>?
): Int {
    return try {
        if (resultList.isNullOrEmpty()) {
            return 0
        }
        val sameCount = realExcludeSameIdObj(resultList)
        //刷新列表
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged()
        }
        sameCount
    } catch (e: Exception) {
        Timber.tag("TAG").e("去除重复数据出错")
        e.printStackTrace()
        0
    }
}

@Deprecated("不用了，实现逻辑改了")
fun fixedPosition(
    list: List<UniqueInterface?>,
    ids: HashMap<String, Int>
) {
    for (key in ids.keys) {
        var i = list.size
        if (i == 0) {
            break
        }
        // Because the scan runs downward, the last write leaves ids[key] at the smallest index
        // holding that id.
        while (--i >= 0) {
            val uniqueInterface = list[i]
            if (uniqueInterface?.customId == key) {
                ids[key] = i
            }
        }
    }

}
