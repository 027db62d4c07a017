package contact.list.item

import androidx.recyclerview.widget.RecyclerView
import yzj.multitype.ItemViewBinder

/**
 * adapter的泛型类型需要绑定类型对应的viewholder
 */
abstract class ItemAdapter<T: ValueHolder<*>, VH: RecyclerView.ViewHolder> : ItemViewBinder<T, VH>()
