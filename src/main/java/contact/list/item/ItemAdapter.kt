package contact.list.item

import androidx.recyclerview.widget.RecyclerView
import yzj.multitype.ItemBinder

/**
 * adapter的泛型类型需要绑定类型对应的viewholder
 */
abstract class ItemAdapter<T: ValueHolder<*>, VH: RecyclerView.ViewHolder> : ItemBinder<T, VH>()
